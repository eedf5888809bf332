/*
 * Shows past subscription plans as rows from item_subscription_history, each with the plan name
 * and a date range. The rows only display and do not react to taps. The list passed to the
 * constructor is read by position on each bind.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalia.rop.R;

import java.util.List;

import subscription.ActivePlan;

/** The subscription history: one row per past plan with its dates. */
public class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionAdapter.Holder> {
    private final List<ActivePlan> plans;
    private final Context context;

    /**
     * The arguments come list first and context second, the reverse of the other adapters.
     */
    public SubscriptionAdapter(List<ActivePlan> plans, Context context) {
        this.plans = plans;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_subscription_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ActivePlan plan = plans.get(position);
        holder.name.setText(plan.getPlanName());
        // The two dates are joined with " - " and shown exactly as the plan returns them, with no
        // formatting.
        holder.dates.setText(plan.getStartDate() + " - " + plan.getExpireDate());
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name, dates;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.plan_name);
            dates = view.findViewById(R.id.plan_dates);
        }
    }
}
