/*
 * Checks how Face3DWrapper seals a captured 3D face scan. With no public key it returns null.
 * Otherwise each call encrypts the scan with AES-GCM under a new 16-byte key and adds, after a
 * blank line, that key wrapped with RSA. The test unwraps the key with its own private key,
 * decrypts the scan and checks the plaintext's layout.
 */
package ai.icenter.face3d.native_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.telviren.idg.sdk.stub.CardPicture;
import com.telviren.idg.sdk.utils.CryptoUtils;
import com.telviren.idg.sdk.utils.SDKSettings;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Face3DWrapperTest {

    @Test
    public void scanIsSealedWithAFreshKeyWrappedForTheServer() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // The test makes its own 2048-bit pair and keeps the private half so it can open the
        // wrapped key.
        generator.initialize(2048);
        KeyPair server = generator.generateKeyPair();
        Face3DWrapper.createInstance(RuntimeEnvironment.getApplication(), new Face3DConfig());
        Face3DWrapper.process(CardPicture.face(220));
        // Processing a face picture and notifying the capture give get3DScan a scan to seal.
        Face3DWrapper.notifyCapture();

        SDKSettings.faceScanPublicKey = "";
        assertNull(Face3DWrapper.get3DScan());

        SDKSettings.faceScanPublicKey = Base64.encodeToString(server.getPublic().getEncoded(), Base64.DEFAULT);
        // Each result splits on the blank line into the sealed scan and the wrapped key.
        String[] first = Face3DWrapper.get3DScan().split("\n\n");
        String[] second = Face3DWrapper.get3DScan().split("\n\n");
        byte[] key = open(server, first[1]);
        assertEquals(16, key.length);
        assertFalse(Arrays.equals(key, open(server, second[1])));
        assertNotEquals(first[0], second[0]);

        byte[] sealed = Base64.decode(first[0], Base64.DEFAULT);
        Cipher aes = Cipher.getInstance(CryptoUtils.CONTENT_CIPHER);
        // The first IV_LENGTH bytes are the IV; the rest is ciphertext plus the GCM tag, which
        // doFinal verifies.
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                new GCMParameterSpec(CryptoUtils.TAG_BITS, sealed, 0, CryptoUtils.IV_LENGTH));
        String plain = new String(aes.doFinal(sealed, CryptoUtils.IV_LENGTH, sealed.length - CryptoUtils.IV_LENGTH), StandardCharsets.UTF_8);
        String[] words = plain.split(" ");
        assertTrue(plain.startsWith(Utils.getVersion() + " "));
        // After the version's words, the rest of the plaintext comes in groups of three words.
        assertEquals(0, (words.length - Utils.getVersion().split(" ").length) % 3);
        // The last word must not appear in the Base64 text, which shows the scan is not sent in
        // the clear.
        assertFalse(first[0].contains(words[words.length - 1]));
        Face3DWrapper.deleteInstance();
    }

    private static byte[] open(KeyPair server, String wrapped) throws Exception {
        Cipher rsa = Cipher.getInstance(CryptoUtils.KEY_CIPHER);
        rsa.init(Cipher.DECRYPT_MODE, server.getPrivate());
        return rsa.doFinal(Base64.decode(wrapped, Base64.DEFAULT));
    }
}
