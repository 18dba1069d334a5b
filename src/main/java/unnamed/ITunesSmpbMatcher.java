/*
 * Shared filter that accepts a DomainError whose domain is "com.apple.iTunes" and whose
 * description is "iTunSMPB"; any other object type throws ClassCastException.
 */
package unnamed;

final class ITunesSmpbMatcher implements ObjectFilter {
    static final ITunesSmpbMatcher INSTANCE = new ITunesSmpbMatcher();

    private ITunesSmpbMatcher() {
    }

    @Override
    public final boolean matches(Object entry) {
        DomainError domainError = (DomainError) entry;
        return domainError.domain.equals("com.apple.iTunes") && domainError.description.equals("iTunSMPB");
    }
}
