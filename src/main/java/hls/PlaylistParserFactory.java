/*
 * Gives one parser for multivariant playlists and another for media playlists, which is built from
 * the earlier playlists.
 */
package hls;

public interface PlaylistParserFactory {
    loading.ManifestParser createPlaylistParser();

    loading.ManifestParser createMediaPlaylistParser(MultivariantPlaylist multivariantPlaylist, MediaPlaylist previousMediaPlaylist);
}
