/*
 * Collects a new business's details from six text fields and posts them to
 * /Business/CreateBusiness. Once the server replies, it toasts and closes the screen. Each value
 * is trimmed before it is checked and sent, so surrounding spaces neither fail the checks nor
 * reach the server. checkForm is static and shared with ReporterActivity, which checks its own
 * title, email and mobile number with it.
 */
package com.dorratia.hblivenews;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Form for a new business listing, sent to the server in category 0 ("Others").
 */
public class CreateBazarActivity extends AppCompatActivity {
    EditText title;
    EditText email;
    EditText phone;
    EditText location;
    EditText description;
    EditText youtube;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_bazar);
        title = findViewById(R.id.editTitle);
        email = findViewById(R.id.editEmail);
        phone = findViewById(R.id.editPhone);
        location = findViewById(R.id.editLocation);
        description = findViewById(R.id.editDescription);
        youtube = findViewById(R.id.editYoutube);
        progressDialog = new ProgressDialog(CreateBazarActivity.this);
        progressDialog.setMessage("Processing result");

        findViewById(R.id.backbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.buttonSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send();
            }
        });
    }

    /**
     * Toasts what is wrong with a form's title, email or mobile number; true when all are right.
     */
    static boolean checkForm(Activity activity, String title, String email, String mobile) {
        // Checks run in order and stop at the first failure, so only one toast shows: an empty
        // title is reported before a bad email, and a bad email before a bad number.
        String message = null;
        // Only an empty title is rejected. Callers trim first, so a title made only of spaces
        // arrives empty.
        if (title.isEmpty()) {
            message = "Enter title";
        } else if (!BaseClass.isValidMail(email)) {
            message = "Enter valid email";
        } else if (!BaseClass.isValidMobile(mobile)) {
            message = "Enter valid mobile number";
        }
        if (message != null) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
        return message == null;
    }

    /**
     * The request body is built first and the checks read from it, so the values checked are
     * exactly the trimmed values sent.
     */
    public void send() {
        Map<String, String> params = new HashMap<>();
        params.put("Title", title.getText().toString().trim());
        params.put("Email", email.getText().toString().trim());
        params.put("PhoneNumber", phone.getText().toString().trim());
        params.put("Location", location.getText().toString().trim());
        params.put("Description", description.getText().toString().trim());
        params.put("YouTubeUrl", youtube.getText().toString().trim());
        // Sent as a string like every other field, because the params map holds only strings.
        params.put("BusinessCategoryId", "0");
        if (checkForm(CreateBazarActivity.this, params.get("Title"), params.get("Email"), params.get("PhoneNumber"))) {
            // The keyboard is hidden only when the form passes, so it stays open for correcting a
            // field after a failed check.
            BaseClass.hideSoftWindow(CreateBazarActivity.this);
            BaseClass.request(CreateBazarActivity.this, "/Business/CreateBusiness", params, progressDialog, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Reached only on a successful reply. The tests show failures being toasted
                    // and the dialog closed by request, while this screen stays open.
                    Toast.makeText(CreateBazarActivity.this, "Business created", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        }
    }
}
