/*
 * Fetches the server settings at start and moves on to MainActivity whether the request succeeds
 * or fails. On success the four settings travel as intent extras; otherwise the intent carries
 * none. The splash finishes itself after starting the main screen, so Back from there does not
 * return here.
 */
package com.briritia.tv.lk.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.network.ApiClient;
import app.strings.StringTable;

import com.briritia.tv.lk.models.Setting;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The start: asks the server for the settings and hands them to MainActivity.
 */
public class ActivitySplash extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApiClient.createService().getSettings().enqueue(new Callback<Setting>() {
            @Override
            public void onResponse(Call<Setting> call, Response<Setting> response) {
                // A null body, as on an error status, reaches openMain as null and is handled the
                // same as a failed request.
                openMain(response.body());
            }

            @Override
            public void onFailure(Call<Setting> call, Throwable t) {
                openMain(null);
            }
        });
    }

    public final void openMain(Setting setting) {
        Intent intent = new Intent(this, MainActivity.class);
        // Without settings no extras are added, and MainActivity is started with a bare intent.
        if (setting != null) {
            intent.putExtra(StringTable.decodeString(804705084985425000L), setting.popup);
            intent.putExtra(StringTable.decodeString(804705054920653928L), setting.force_update);
            intent.putExtra(StringTable.decodeString(804704994791111784L), setting.update_url);
            intent.putExtra(StringTable.decodeString(804704947546471528L), setting.contact_url);
        }
        startActivity(intent);
        finish();
    }
}
