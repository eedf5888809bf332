/*
 * Fetches the signed-in user's details by the user id stored in the session and fills the profile
 * views from the answer. The progress bar is hidden when either callback runs. Errors are shown in
 * the name field, so the other fields stay blank.
 */
package com.mitalia.rop;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import api.ProfileApi;
import de.hdodenhof.circleimageview.CircleImageView;
import model.ProfileDetailsResponse;
import network.RetrofitClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.SessionUtil;

/** The signed-in user's profile as the server has it. */
public class ProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        CircleImageView image = findViewById(R.id.profile_image);
        TextView name = findViewById(R.id.profile_name);
        TextView email = findViewById(R.id.profile_email);
        TextView phone = findViewById(R.id.profile_phone);
        TextView country = findViewById(R.id.profile_country);
        ProgressBar progressBar = findViewById(R.id.progress_bar);
        // The callback captures these local views, so it needs no fields. The request is enqueued
        // only once, when the screen is created.
        RetrofitClient.getInstance().create(ProfileApi.class).getProfileDetails("YOUR_API_KEY", SessionUtil.getUserId(this)).enqueue(new Callback<ProfileDetailsResponse>() {
            @Override
            public void onResponse(Call<ProfileDetailsResponse> call, Response<ProfileDetailsResponse> response) {
                progressBar.setVisibility(View.GONE);
                // Both a 200 and a body are required; a 200 with an empty body counts as an error.
                if (response.code() == 200 && response.body() != null) {
                    ProfileDetailsResponse profile = response.body();
                    // The account icon appears while the image loads, and again if it fails, so
                    // the circle is never empty.
                    Picasso.get().load(profile.getImageUrl()).placeholder(R.drawable.ic_account_circle).error(R.drawable.ic_account_circle).into(image);
                    name.setText(profile.getName());
                    email.setText(profile.getEmail());
                    phone.setText(profile.getPhone());
                    country.setText(profile.getCountryCode());
                } else {
                    // The name field is reused for error text, because the layout has no separate
                    // message view.
                    name.setText(R.string.something_went_wrong);
                }
            }

            @Override
            public void onFailure(Call<ProfileDetailsResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                name.setText(R.string.failed_to_communicate);
            }
        });
    }
}
