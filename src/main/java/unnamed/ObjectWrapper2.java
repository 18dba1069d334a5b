/*
 * Mutable holder for one public Border; the copy constructor shares the source's reference instead
 * of duplicating it.
 */
package unnamed;

//对象封装类
public class ObjectWrapper2 {
    public Border data;

    public ObjectWrapper2() {
    }

    public ObjectWrapper2(Border data) {
        this.data = data;
    }

    public ObjectWrapper2(ObjectWrapper2 wrapper) {
        this.data = wrapper.data;
    }
}
