package com.cy.ychat.android.activity;

/** Opened after login from a share flow; finished in the contacts issue. */
public class ShareQRCodeActionActivity extends BaseActivity {
}
