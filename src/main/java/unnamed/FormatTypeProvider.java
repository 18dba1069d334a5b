/*
 * BoxEntry that carries a Format2 and always reports one fixed format type constant.
 */
package unnamed;

final class FormatTypeProvider implements BoxEntry {
    public final Format2 source;

    public FormatTypeProvider(Format2 source) {
        this.source = source;
    }

    @Override
    public final int getFormatType() {
        return 1718776947;
    }
}
