/* Stand-in for the Minecraft server's own copy of a reader: hands on to java.io.InputStreamReader. */
package org.bukkit.craftbukkit.libs.jline.internal;

import java.io.InputStream;
import java.nio.charset.Charset;

public class InputStreamReader extends java.io.InputStreamReader {

    public InputStreamReader(InputStream in, Charset charset) {
        super(in, charset);
    }

}
