/*
 * Parses the manifest read from the stream for the URI; may throw IOException.
 */
package loading;

import android.net.Uri;

import java.io.IOException;

public interface ManifestParser {
    Object parse(Uri uri, datasource.SourceInputStream input) throws IOException;
}
