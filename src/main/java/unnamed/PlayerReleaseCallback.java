/*
 * On each event, reads the page state of an ad player's request info when that info is present.
 * The value read is not kept.
 */
package unnamed;

final class PlayerReleaseCallback implements OnEventListener2 {
    private final AdWebView2 player;

    PlayerReleaseCallback(AdWebView2 baseAdPlayer) {
        this.player = baseAdPlayer;
    }

    @Override // unnamed.OnEventListener2
    public final void onEvent() {
        AdWebView2 baseAdPlayer = this.player;
        // The null check keeps onEvent from throwing when the player has no request info.
        if (baseAdPlayer.getAdRequestInfo() != null) {
            baseAdPlayer.getAdRequestInfo().getPageState();
        }
    }
}
