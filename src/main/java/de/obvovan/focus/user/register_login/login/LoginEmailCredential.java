package de.obvovan.focus.user.register_login.login;

/**
 * Email and password for the login screen or a silent login.
 */
public class LoginEmailCredential {

    private final String email;
    private final String password;

    public LoginEmailCredential(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}
