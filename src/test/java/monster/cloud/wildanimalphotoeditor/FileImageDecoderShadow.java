/*
 * Overrides one native factory of the image decoder shadow: a file-descriptor source is wrapped in
 * a FileInputStream and handed to the stream overload, with an empty byte array as its second
 * argument.
 */
package monster.cloud.wildanimalphotoeditor;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;

/**
 * Robolectric 4.18.1's legacy graphics leave ImageDecoder's file-descriptor source unshadowed, so
 * ImageView.setImageURI finds no decoder for a file; this reads the file as a stream instead, as
 * its stream source is shadowed. Set for every test in robolectric.properties.
 */
@Implements(ImageDecoder.class)
public class FileImageDecoderShadow extends ShadowImageDecoder {
    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
        return nCreate(new FileInputStream(fd), new byte[0], preferAnimation, src);
    }
}
