/*
 * Immutable holder for the data an email sign-up sends: address, password, names, salutation and
 * gender, set once in the constructor and read through getters.
 */
package de.obvovan.focus.user.register_login.register;

public class RegisterEmailCredential
{
    private final String email;
    private final String firstName;
    private final String lastName;
    private final String salutation;
    private final String gender;
    private final String password;

    /**
     * Argument order differs from field order: password comes second, straight after email, so
     * callers must pass it there.
     */
    public RegisterEmailCredential(String email, String password, String firstName, String lastName, String salutation, String gender)
    {
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.salutation = salutation;
        this.gender = gender;
        this.password = password;
    }

    public String getEmail()
    {
        return email;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public String getLastName()
    {
        return lastName;
    }

    public String getSalutation()
    {
        return salutation;
    }

    public String getPassword()
    {
        return password;
    }

    public String getGender()
    {
        return gender;
    }
}
