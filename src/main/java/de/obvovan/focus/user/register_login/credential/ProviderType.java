/*
 * Maps each supported sign-in method to the ids that different auth APIs use for it, and converts
 * between them. Provider lists travel through fragment arguments as enum names via serialize and
 * deserialize. They are then turned into FirebaseUI provider configs, or into account-type arrays
 * for Smart Lock credential requests. EMAIL has no identity provider id, so callers that build
 * account types must handle it separately.
 */
package de.obvovan.focus.user.register_login.credential;

import androidx.annotation.Nullable;

import com.firebase.ui.auth.AuthUI;

import java.util.ArrayList;
import java.util.List;

public enum ProviderType {
    EMAIL("password", null, "password"),
    FACEBOOK("facebook.com", "https://www.facebook.com", "facebook.com"),
    GOOGLE("google.com", "https://accounts.google.com", "google.com");

    /**
     * Id that convertToAuthUiIdpConfigs matches to pick a FirebaseUI builder.
     */
    private final String authProviderId;
    /**
     * Null for EMAIL; otherwise used as the Smart Lock credential account type.
     */
    private final String identityProviderId;
    private final String firebaseAuthUiProviderId;

    ProviderType(String authProviderId, String identityProviderId, String firebaseAuthUiProviderId) {
        this.authProviderId = authProviderId;
        this.identityProviderId = identityProviderId;
        this.firebaseAuthUiProviderId = firebaseAuthUiProviderId;
    }

    /**
     * Returns null when no constant matches, including for a null argument, since equals on a
     * non-null id returns false.
     */
    @Nullable
    public static ProviderType getByFirebaseUiProviderType(String firebaseAuthUiProviderType) {
        ProviderType[] allProviderTypes = ProviderType.values();

        for (ProviderType providerType : allProviderTypes) {
            if (providerType.firebaseAuthUiProviderId.equals(firebaseAuthUiProviderType)) {
                return providerType;
            }
        }
        return null;
    }

    /**
     * Uses name(), so the strings round-trip through valueOf in deserialize; EMAIL, GOOGLE becomes
     * ["EMAIL", "GOOGLE"].
     */
    public static ArrayList<String> serialize(ProviderType... providerTypes) {
        ArrayList<String> serializedList = new ArrayList<>(providerTypes.length);
        for (ProviderType providerType : providerTypes) {
            serializedList.add(providerType.name());
        }
        return serializedList;
    }

    /**
     * Unknown names are dropped rather than failing the whole list: ["GOOGLE", "TWITTER", "EMAIL"]
     * yields GOOGLE, EMAIL, in input order.
     */
    public static List<ProviderType> deserialize(List<String> serializedProviderTypes) {
        List<ProviderType> providerTypes = new ArrayList<>();
        for (String pidString : serializedProviderTypes) {
            try {
                providerTypes.add(ProviderType.valueOf(pidString));
            } catch (IllegalArgumentException e) {
                // unknown provider type, skip it and keep going
            }
        }
        return providerTypes;
    }

    public static List<AuthUI.IdpConfig> convertToAuthUiIdpConfigs(List<ProviderType> providerTypes) {
        List<AuthUI.IdpConfig> idpConfigs = new ArrayList<>(providerTypes.size());
        for (ProviderType providerType : providerTypes) {
            // Input order is kept, and an id matching no case adds nothing.
            switch (providerType.authProviderId) {
                case "facebook.com":
                    idpConfigs.add(new AuthUI.IdpConfig.FacebookBuilder().build());
                    break;
                case "google.com":
                    idpConfigs.add(new AuthUI.IdpConfig.GoogleBuilder().build());
                    break;
                case "password":
                    idpConfigs.add(new AuthUI.IdpConfig.EmailBuilder().build());
                    break;
            }
        }
        return idpConfigs;
    }

    /**
     * Constants with a null identity provider id are skipped. So [EMAIL, GOOGLE] gives a
     * one-element array holding only GOOGLE's id, and a list of only EMAIL gives an empty array.
     */
    public static String[] convertToIdentityProviderArray(List<ProviderType> providerTypes) {
        List<String> accountTypes = new ArrayList<>();
        for (ProviderType providerType : providerTypes) {
            String accountType = providerType.getIdentityProviderId();
            if (accountType != null) {
                accountTypes.add(accountType);
            }
        }
        return accountTypes.toArray(new String[accountTypes.size()]);
    }

    public String getIdentityProviderId() {
        return identityProviderId;
    }
}
