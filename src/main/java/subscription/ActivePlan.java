package subscription;

/** A subscription: plan name and dates (yyyy-MM-dd). */
public class ActivePlan {
    private String planName;
    private String startDate;
    private String expireDate;

    public String getPlanName() { return planName; }
    public String getStartDate() { return startDate; }
    public String getExpireDate() { return expireDate; }
}
