package unnamed

/**
 * Marker of the favorites server's response bodies (result code and text plus payload);
 * FavoriteSource.netDispose accepts any of them.
 */
interface BaseResponse
