/*
 * Shows the user's current plan and subscription history, and reloads both on every start and on
 * swipe-to-refresh. onStart and refreshData run the same sequence: show the progress bar, then,
 * when a network is available, request the history from the server and fill the active-plan card
 * from locally stored data, or else switch to the offline coordinator layout. The history callback
 * toggles the empty-state views for active and inactive plans and hands the inactive entries to
 * SubscriptionAdapter, while failures bring the list back and show a toast. onCreate must bind the
 * views and read userId before onStart uses them.
 */
package com.mitalia.rop;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapters.SubscriptionAdapter;

import api.SubscriptionApi;

import database.AppSettings;

import java.util.ArrayList;
import java.util.List;

import network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import subscription.ActivePlan;
import model.ProfileResponse;
import subscription.SubscriptionResponse;

import util.NetworkChecker;
import util.SessionUtil;
import util.ToastHelper;
import utils.ThemeHelper;

public class SubscriptionActivity extends AppCompatActivity {

    /**
     * Replaced by each successful response; the initial empty list only stands until then.
     */
    private List<Object> activeSubs = new ArrayList<>();
    private Button upgradeButton;
    private TextView noHistoryText;
    private ProgressBar loadingBar;
    private ProgressBar loadProgress;
    private Toolbar toolbar;
    private RecyclerView inactiveList;
    private LinearLayout noActiveSubLayout;
    private LinearLayout rootLayout;
    private LinearLayout historyLayout;
    private SubscriptionAdapter subAdapter;
    private CoordinatorLayout coordinatorLayout;
    private SwipeRefreshLayout swipeLayout;
    private CardView activePlanCard;
    private TextView userNameText;
    private TextView emailText;
    private TextView planText;
    private TextView expireText;
    /**
     * Read once in onCreate from the stored session and sent with every history request.
     */
    private String userId;

    private void updateActivePlan() {
        AppSettings configRepo = new AppSettings(this);
        // The card shows only when both stored counts are positive; if either is zero it is hidden
        // and the plan and profile are never read.
        if (configRepo.getSubscriptionCount() > 0 && configRepo.getHistoryCount() > 0) {
            activePlanCard.setVisibility(View.VISIBLE);
            ActivePlan plan = configRepo.getActivePlan();
            ProfileResponse profile = configRepo.getProfile();
            userNameText.setText(profile.getName());
            emailText.setText(profile.getEmail());
            planText.setText(plan.getPlanName());
            expireText.setText(plan.getExpireDate());
        } else {
            activePlanCard.setVisibility(View.GONE);
        }
    }

    private void loadHistory() {
        SubscriptionApi historyApi = RetrofitClient.getInstance().create(SubscriptionApi.class);
        // The request is asynchronous, and callers run updateActivePlan right after it is
        // enqueued, so the card can fill before the history arrives.
        historyApi.fetchSubscriptions("YOUR_API_KEY", userId).enqueue(new Callback<SubscriptionResponse>() {
            @Override
            public void onFailure(Call<SubscriptionResponse> call, Throwable t) {
                loadingBar.setVisibility(View.GONE);
                t.printStackTrace();
                showLoadError();
            }

            @Override
            public void onResponse(Call<SubscriptionResponse> call, Response<SubscriptionResponse> response) {
                SubscriptionResponse subResponse = response.body();
                // Any status other than 200 shows the error, as a failed request does.
                if (response.code() == 200) {
                    // Hides the offline layout in case an earlier attempt showed it.
                    coordinatorLayout.setVisibility(View.GONE);
                    rootLayout.setVisibility(View.VISIBLE);
                    loadProgress.setVisibility(View.GONE);
                    swipeLayout.setVisibility(View.VISIBLE);
                    swipeLayout.setRefreshing(false);
                    activeSubs = subResponse.getActiveSubs();
                    // An empty active list shows the no-current-plan layout instead.
                    if (subResponse.getActiveSubs().size() > 0) {
                        noActiveSubLayout.setVisibility(View.GONE);
                    } else {
                        noActiveSubLayout.setVisibility(View.VISIBLE);
                    }

                    if (subResponse.getInactiveSubs().size() > 0) {
                        noHistoryText.setVisibility(View.GONE);
                        historyLayout.setVisibility(View.VISIBLE);
                        // A new adapter is built on each response, so a refresh replaces the whole
                        // history list rather than appending to it.
                        subAdapter = new SubscriptionAdapter(subResponse.getInactiveSubs(), SubscriptionActivity.this);
                        inactiveList.setAdapter(subAdapter);
                    } else {
                        noHistoryText.setVisibility(View.VISIBLE);
                        historyLayout.setVisibility(View.GONE);
                    }
                    loadingBar.setVisibility(View.GONE);
                } else {
                    loadingBar.setVisibility(View.GONE);
                    // Hides the loading bar, then shows the list again with an error toast, as a
                    // failed request does.
                    showLoadError();
                }
            }
        });
    }

    /** The list comes back, so a swipe can load it again, and the error is shown. */
    private void showLoadError() {
        loadProgress.setVisibility(View.GONE);
        swipeLayout.setVisibility(View.VISIBLE);
        swipeLayout.setRefreshing(false);
        new ToastHelper(this).showError(getString(R.string.failed_to_communicate));
    }

    private void bindViews() {
        upgradeButton = findViewById(R.id.upgrade_bt);
        toolbar = findViewById(R.id.subscription_toolbar);
        inactiveList = findViewById(R.id.inactive_sub_rv);
        noActiveSubLayout = findViewById(R.id.no_current_sub_layout);
        loadingBar = findViewById(R.id.progress_bar);
        historyLayout = findViewById(R.id.sub_history_layout);
        noHistoryText = findViewById(R.id.no_history_tv);
        coordinatorLayout = findViewById(R.id.coordinator_lyt);
        rootLayout = findViewById(R.id.sub_root_layout);
        loadProgress = findViewById(R.id.progressBar);
        swipeLayout = findViewById(R.id.swipe_layout);
        activePlanCard = findViewById(R.id.active_plan_card_view);
        userNameText = findViewById(R.id.active_user_name);
        emailText = findViewById(R.id.active_email);
        planText = findViewById(R.id.active_active_plan);
        expireText = findViewById(R.id.active_expire_date);
    }

    private void refreshData() {
        // Hides the list under the progress bar until the history callback or the offline branch
        // brings it back.
        loadProgress.setVisibility(View.VISIBLE);
        swipeLayout.setVisibility(View.GONE);
        NetworkChecker checker = new NetworkChecker(this);
        if (checker.isConnected()) {
            loadHistory();
            updateActivePlan();
        } else {
            // Offline: the coordinator layout replaces the content and every spinner stops, the
            // same steps onStart takes.
            loadProgress.setVisibility(View.GONE);
            swipeLayout.setRefreshing(false);
            coordinatorLayout.setVisibility(View.VISIBLE);
            rootLayout.setVisibility(View.GONE);
            loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the views are built with it.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        bindViews();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("My Subscription");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        inactiveList.setLayoutManager(new LinearLayoutManager(this));
        inactiveList.setHasFixedSize(true);
        inactiveList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Read here because onStart, which runs after onCreate, sends this id with the first
        // request.
        userId = SessionUtil.getUserId(this);
        loadProgress.setMax(100);
        loadProgress.setProgress(50);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity, and the event is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set on every start, and each start reloads data, so returning to this screen always
        // fetches fresh history.
        swipeLayout.setOnRefreshListener(this::refreshData);
        loadProgress.setVisibility(View.VISIBLE);
        swipeLayout.setVisibility(View.GONE);
        NetworkChecker checker = new NetworkChecker(this);
        // Same connected and offline branches as refreshData.
        if (checker.isConnected()) {
            loadHistory();
            updateActivePlan();
        } else {
            loadProgress.setVisibility(View.GONE);
            swipeLayout.setRefreshing(false);
            coordinatorLayout.setVisibility(View.VISIBLE);
            rootLayout.setVisibility(View.GONE);
            loadingBar.setVisibility(View.GONE);
        }
    }
}
