/*
 * Collects a reader's name, mobile, email, title and description, trims each value, and posts them
 * to /Reporter/AddNews once CreateBazarActivity.checkForm accepts the title, email and mobile. The
 * name and description are sent unchecked and may be empty. A successful reply only shows a toast;
 * the screen and the filled-in form stay as they are.
 */
package com.dorratia.hblivenews;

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
 * Form for a reader to send a news report.
 */
public class ReporterActivity extends AppCompatActivity {
    EditText name;
    EditText mobile;
    EditText email;
    EditText title;
    EditText description;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reporter);
        name = findViewById(R.id.editName);
        mobile = findViewById(R.id.editMobile);
        email = findViewById(R.id.editEmail);
        title = findViewById(R.id.editTitle);
        description = findViewById(R.id.editDescription);
        progressDialog = new ProgressDialog(ReporterActivity.this);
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
     * The map keys are this endpoint's field names and differ from the business form's, for
     * example Mobile here against PhoneNumber there.
     */
    public void send() {
        Map<String, String> params = new HashMap<>();
        params.put("Name", name.getText().toString().trim());
        params.put("Mobile", mobile.getText().toString().trim());
        params.put("Email", email.getText().toString().trim());
        params.put("Title", title.getText().toString().trim());
        params.put("Description", description.getText().toString().trim());
        // The mobile value goes in as checkForm's number argument. On failure checkForm toasts and
        // nothing is sent.
        if (CreateBazarActivity.checkForm(ReporterActivity.this, params.get("Title"), params.get("Email"), params.get("Mobile"))) {
            // The keyboard is hidden only when the form passes, so it stays up while a field is
            // being corrected.
            BaseClass.hideSoftWindow(ReporterActivity.this);
            BaseClass.request(ReporterActivity.this, "/Reporter/AddNews", params, progressDialog, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Runs only on success. The progress dialog and any failure toast are handled
                    // by request.
                    Toast.makeText(ReporterActivity.this, "News sent", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
