/*
 * Sends the trimmed email to the server's reset endpoint when the button is tapped and shows the
 * outcome in a text view. While the request runs, the progress bar is visible, and both callbacks
 * hide it again.
 */
package com.mitalia.rop;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import api.LoginApi;
import model.ProfileResponse;
import network.RetrofitClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Asks the server to reset the password of an email and shows its answer. */
public class PassResetActivity extends AppCompatActivity {
    private EditText emailField;
    private TextView messageView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_reset);
        emailField = findViewById(R.id.email);
        messageView = findViewById(R.id.message);
        progressBar = findViewById(R.id.progress_bar);
        findViewById(R.id.reset).setOnClickListener(this::reset);
    }

    private void reset(View view) {
        progressBar.setVisibility(View.VISIBLE);
        // Clears the previous answer so the text shown always belongs to the latest tap.
        messageView.setText("");
        RetrofitClient.getInstance().create(LoginApi.class).resetPassword("YOUR_API_KEY", emailField.getText().toString().trim()).enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                progressBar.setVisibility(View.GONE);
                // The server's own message is shown only on a 200. Any other code gets the generic
                // error string, whatever the body says.
                messageView.setText(response.code() == 200 ? response.body().getMessage() : getString(R.string.something_went_wrong));
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // The request itself failed, for example with no connection, as opposed to the
                // server answering with an error code.
                messageView.setText(R.string.failed_to_communicate);
            }
        });
    }
}
