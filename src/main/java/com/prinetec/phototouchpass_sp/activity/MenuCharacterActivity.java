/*
 * Lets the user pick the lock image either from the app's own gallery screen or from the device's
 * images, then chains into pattern setup. Request codes link the steps. 555 (app gallery) leads to
 * 666. 333 (device picker) saves the picked photo as the lock state and leads to 222. A successful
 * 222 or 666 asks LockScreenHelper to show the lock screen and closes this menu. Storage read
 * permission is checked before the picker opens.
 */
package com.prinetec.phototouchpass_sp.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.List;

import app.lockscreen.LockScreenHelper;
import lockscreen.PhotoStorage;

import settings.AppSettings;
import settings.BalloonStyle;
import settings.LockState;

import tool.video.touch.lock.screen.R;

public class MenuCharacterActivity extends AppCompatActivity {
    private Button appImageButton;
    private Button galleryButton;

    private void requestPermission() {
        // TedPermission calls back only after its check. The picker opens on grant; on denial
        // nothing happens here, and the library shows the configured denied message.
        TedPermission.with(this).setPermissionListener(new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                MenuCharacterActivity.this.openPicker();
            }

            @Override
            public void onPermissionDenied(List<String> arrayList) {
            }
        }).setDeniedMessage(getString(R.string.main_permission_m_denied)).setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE).check();
    }

    private void setupListeners() {
        this.appImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A RESULT_OK under code 555 continues to LockSettingActivity.
                MenuCharacterActivity.this.startActivityForResult(new Intent(MenuCharacterActivity.this, GalleryActivity.class), 555);
            }
        });
        this.galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuCharacterActivity.this.requestPermission();
            }
        });
    }

    private void openPicker() {
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        i.setType("image/*");
        // The chooser result returns under code 333, and data.getData() holds the picked image's
        // URI.
        startActivityForResult(Intent.createChooser(i, "Select Picture"), 333);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so backing out of any step leaves this menu open.
        if (resultCode == RESULT_OK) {
            if (requestCode == 333) {
                // The picked URI is saved through PhotoStorage.savePhoto and wrapped in a new
                // LockState with a fixed balloon style (a drawable, three numeric values and white
                // text). It is stored before LockSettingActivity starts, because that screen reads
                // the lock state in onCreate.
                AppSettings.getInstance(this).setLockState(new LockState(PhotoStorage.getInstance(this).savePhoto(data.getData()), new BalloonStyle(R.drawable.tren, 52.0d, 23.0d, 3.0d, "#ffffff")));
                startActivityForResult(new Intent(this, LockSettingActivity.class), 222);
            } else if (requestCode == 555) {
                startActivityForResult(new Intent(this, LockSettingActivity.class), 666);
            } else if (requestCode == 222 || requestCode == 666) {
                // Reached only when pattern setup returned RESULT_OK, which LockSettingActivity
                // sets from its finish button.
                LockScreenHelper.showLockScreenIfPermitted(getApplicationContext());
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_character);
        this.appImageButton = (Button) findViewById(R.id.btnAppImage);
        this.galleryButton = (Button) findViewById(R.id.btnGallery);
        // The buttons must be bound before listeners are attached to them.
        setupListeners();
    }
}
