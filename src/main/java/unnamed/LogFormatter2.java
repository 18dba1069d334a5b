package unnamed;

import com.misadex.modulecomponent.Logger;

import java.util.List;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * Static log and string helpers. The single-method callbacks that stood here (nothing creates an
 * instance) stand in LogFormatter2Lambdas, out of the build.
 */
public final class LogFormatter2 {
    /**
     * Stateless static helpers that join strings, numbers and lists with StringBuilder, and pass
     * the result to loggers or to an object identifier.
     */
    public static int averageScaled(int i, int i2, int i3, int i4) {
        // The division runs before the multiplication, so averageScaled(3, 4, 2, 10) gives (7 / 2)
        // * 10 = 30, not 35; a zero i3 throws ArithmeticException.
        return ((i + i2) / i3) * i4;
    }

    public static String concatWithInt(int i, String str, String str2) {
        // The int goes between the two strings: concatWithInt(5, "a=", ";") gives "a=5;".
        return new StringBuilder(str).append(i).append(str2).toString();
    }

    public static String concatWithList(String str, String str2, List list) {
        // The list is rendered through its own toString, so a list of 1 and 2 between "[" and "]"
        // yields "[[1, 2]]".
        return new StringBuilder(str).append(list).append(str2).toString();
    }

    /**
     * Writes into the caller's builder, so sb keeps the appended text after the call returns.
     */
    public static String appendBooleans(StringBuilder sb, boolean z, String str, boolean z2) {
        sb.append(z);
        sb.append(str);
        sb.append(z2);
        return sb.toString();
    }

    public static StringBuilder buildIntegerString(String str, String str2, Integer num, Integer num2, String str3) {
        return new StringBuilder(str).append(num).append(str2).append(num2).append(str3);
    }

    /**
     * Appends i to sb and copies sb's text into sb2, then returns a fresh builder seeded with str;
     * sb itself is not cleared.
     */
    public static StringBuilder flushAndStart(StringBuilder sb, int i, StringBuilder sb2, String str) {
        sb.append(i);
        sb2.append(sb.toString());
        return new StringBuilder(str);
    }

    public static ASN1ObjectIdentifier toObjectIdentifier(String str) {
        // intern returns the shared instance for an identifier that is already known, so equal
        // strings map to one object.
        return new ASN1ObjectIdentifier(str).intern();
    }

    public static void logInfo(int i, String str, String str2, String str3, String str4) {
        // The parts are joined as str, str2, str3 and then the number; str4 goes to info as its
        // first argument.
        LogUtil2.info(str4, new StringBuilder(str).append(str2).append(str3).append(i).toString());
    }

    public static void appendAll(int i, String str, String str2, String str3, StringBuilder sb) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(i);
    }

    public static void logWarning(String str, int i, Logger logger, String str2) {
        logger.w(str2, new StringBuilder(str).append(i).toString());
    }

    public static void logException(Throwable th, StringBuilder sb, com.networkbench.agent.impl.logging.e eVar) {
        // A null message is appended as the text "null", so the log call always receives a string.
        sb.append(th.getMessage());
        eVar.a(sb.toString());
    }
}
