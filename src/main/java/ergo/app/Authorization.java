package ergo.app;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

/**
 * The signed-in user as the web page reports it through didAuthorize and updateUser. Settings
 * stores it as JSON with a Gson that keeps only fields marked with Expose.
 */
public class Authorization
{
    @Expose
    private String token;
    @Expose
    private String firstName;
    @Expose
    private String lastName;
    @Expose
    private String policyNumber;
    @Expose
    private boolean cardInfoAvailable;
    @Expose
    private boolean limitsAvailable;
    @Expose
    private boolean policyAvailable;

    public String getToken()
    {
        return token;
    }

    public void setToken(final String token)
    {
        this.token = token;
    }

    /**
     * First and last name joined by a space; either may be missing, and records migrated from
     * the older user-name key carry only the first name.
     */
    public String getFullName()
    {
        if (TextUtils.isEmpty(lastName))
            return firstName;
        if (TextUtils.isEmpty(firstName))
            return lastName;
        return firstName + " " + lastName;
    }

    public void setFirstName(final String firstName)
    {
        this.firstName = firstName;
    }

    public String getPolicyNumber()
    {
        return policyNumber;
    }

    public void setPolicyNumber(final String policyNumber)
    {
        this.policyNumber = policyNumber;
    }

    public void setCardInfoAvailable(final boolean cardInfoAvailable)
    {
        this.cardInfoAvailable = cardInfoAvailable;
    }

    public boolean isLimitsAvailable()
    {
        return limitsAvailable;
    }

    public void setLimitsAvailable(final boolean limitsAvailable)
    {
        this.limitsAvailable = limitsAvailable;
    }

    public boolean isPolicyAvailable()
    {
        return policyAvailable;
    }

    public void setPolicyAvailable(final boolean policyAvailable)
    {
        this.policyAvailable = policyAvailable;
    }
}
