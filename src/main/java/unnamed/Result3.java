/*
 * Generic result pairing a success flag with a payload, built through the static factories. The
 * message given to the constructor or factories is not kept on the object.
 */
package unnamed;

/**
 * 通用的result返回
 */
public class Result3<T> {
    public boolean success;
    public T data;

    public static <T> Result3<T> successCreate(T data) {
        return new Result3<T>(true, data, "success");
    }

    public Result3() {

    }

    public Result3(boolean success, T data, String msg) {
        this.success = success;
        this.data = data;
    }

    /**
     * Returns a raw Result3 with null data, so assigning it to a typed Result3 is an unchecked
     * conversion.
     */
    public static Result3 fail(String message) {
        return new Result3(false, null, message);
    }

    public static Result3 fail() {
        return new Result3(false, null, "fail");
    }

    public static <T> Result3<T> successCreate(T data, String message) {
        return new Result3<T>(true, data, message);
    }
}
