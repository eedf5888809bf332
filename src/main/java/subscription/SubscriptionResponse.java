package subscription;

import java.util.List;

/** A user's subscriptions: the current ones and the history. */
public class SubscriptionResponse {
    private List<ActivePlan> activeSubs;
    private List<ActivePlan> inactiveSubs;

    public List<ActivePlan> getInactiveSubs() { return inactiveSubs; }
    @SuppressWarnings("rawtypes")
    public List getActiveSubs() { return activeSubs; }
}
