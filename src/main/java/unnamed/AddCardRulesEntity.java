package unnamed;

/**
 * The add-card rules the theme server answers to queryCardRule (CardApi). AddCardManager keeps the
 * last answer and stores it in MMKV as JSON; when the rules are off, no card is offered.
 */
public class AddCardRulesEntity {
    public boolean enabled;
}
