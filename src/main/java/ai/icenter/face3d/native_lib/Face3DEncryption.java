/*
 * Turns the configured SDKSettings.faceScanPublicKey into an RSA PublicKey. PEM armour lines and
 * all whitespace are stripped, the rest is Base64-decoded and parsed as X.509
 * SubjectPublicKeyInfo. Every failure reaches the caller as a GeneralSecurityException.
 */
package ai.icenter.face3d.native_lib;

import android.util.Base64;

import com.telviren.idg.sdk.utils.SDKSettings;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

/**
 * The eKYC server's public key, which wraps the one-time key of each 3D face scan
 * (Face3DWrapper.get3DScan). The key is a setting: SDKSettings.faceScanPublicKey, an RSA key as
 * PEM or as Base64 of its X.509 (SubjectPublicKeyInfo) encoding.
 */
public class Face3DEncryption {
    /** The configured key; throws when none is set or it can't be read (no scan is sent then). */
    public static PublicKey getPublicKey() throws GeneralSecurityException {
        // A null setting counts as empty. The regex drops the BEGIN and END armour lines, and the
        // whitespace removal joins the wrapped lines into one Base64 string.
        String text = SDKSettings.faceScanPublicKey == null ? "" : SDKSettings.faceScanPublicKey
                .replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        // A null value, a blank value or one holding only armour lines all fail here.
        if (text.isEmpty()) throw new GeneralSecurityException("no public key for the 3D face scan (SDKSettings.faceScanPublicKey)");
        byte[] der;
        try {
            der = Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            // Android's Base64.decode throws IllegalArgumentException on bad input; it is wrapped
            // so callers catch a single exception type.
            throw new GeneralSecurityException("the 3D face scan's public key is not Base64", e);
        }
        // Bytes that are not an RSA SubjectPublicKeyInfo make generatePublic throw
        // InvalidKeySpecException, which is itself a GeneralSecurityException.
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }
}
