/*
 * Encrypts or decrypts one file into another with AES in CFB mode with no padding, using a
 * hex-encoded key and an IV of one block of zero bytes. The input is streamed in chunks of up to
 * 1024 bytes. Each chunk goes through its own doFinal call, so the cipher restarts at every chunk,
 * and reversing the output needs the same chunk boundaries.
 */
package com.velroto;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesFileCipher {
    private byte[] parseHexKey(String key) {
        return EncodeUtils.hexToBytes(key);
    }

    /**
     * tar is the input that is read and source is the output that is written. The method returns
     * true only when every chunk was processed and the output was truncated.
     */
    public boolean crypt(int mode, File tar, File source, String key) {
        FileChannel inChannel = null;
        FileChannel outChannel = null;

        // Only the two Cipher mode constants are accepted. Any other mode returns false before
        // either file is opened.
        if (mode == Cipher.DECRYPT_MODE || mode == Cipher.ENCRYPT_MODE) {
            try {
                Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
                // The decoded key length picks the AES variant. Cipher.init throws for any length
                // other than 16, 24 or 32 bytes, and the catch below then turns that into false.
                byte[] raw = parseHexKey(key);
                inChannel = new RandomAccessFile(tar,"r").getChannel();
                // Opening in "rw" mode creates the file if it is absent and overwrites existing
                // bytes from the start.
                outChannel = new RandomAccessFile(source,"rw").getChannel();
                cipher.init(mode, new SecretKeySpec(raw, "AES"), new IvParameterSpec(new byte[cipher.getBlockSize()]));

                ByteBuffer buffer = ByteBuffer.allocate(1024);

                while (inChannel.read(buffer) != -1) {
                    buffer.flip();
                    int size = buffer.remaining();
                    byte[] block = new byte[size];
                    buffer.get(block, 0, size);
                    ByteBuffer resBuffer = ByteBuffer.wrap(cipher.doFinal(block));
                    outChannel.write(resBuffer);
                    buffer.clear();
                }
                // CFB with NoPadding emits exactly as many bytes as it reads. Truncating at the
                // write position therefore leaves an output the same size as the input, even when
                // the old file was longer.
                outChannel.truncate(outChannel.position());
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                try {
                    if (inChannel != null) {
                        inChannel.close();
                    }
                    if (outChannel != null) {
                        outChannel.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            return false;
        }
    }
}
