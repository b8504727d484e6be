/*
 * Shows a full-screen WebView sign-in page and turns its final redirect into a platform login.
 * setupViews starts loading authUrl, and AuthWebViewClient watches each page start: a URL starting
 * with AuthConstants.redirectUrl goes to onRedirect, which parses the query into a Bundle. A
 * success stores the session and uid and calls requestLogin, whose callback hides the loading
 * dialog, dismisses this dialog and shows a welcome tip. A denial or error clears the
 * remembered-login flag. The authRedirected flag is shared between onPageStarted and
 * onPageFinished so the loading dialog stays up while the login request runs.
 */
package com.weibo.sdk.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.DkPlatformSettings;
import com.bridetra.platform.DkProCallbackListener;
import com.bridetra.platform.login.LoginCallback;
import com.bridetra.platform.login.LoginController;
import com.bridetra.platform.login.LoginControllerProvider;
import com.bridetra.platform.login.UserInfo;
import com.bridetra.platform.service.PlatformService;
import com.bridetra.platform.ui.UiController;
import com.bridetra.platform.util.AuthTools;
import com.bridetra.platform.util.PreferenceUtil;
import com.bridetra.platform.util.ResourceUtil;
import com.bridetra.platform.view.LoadingDialog;
import com.bridetra.platform.view.WelcomeTip;
import com.weibo.sdk.android.util.UrlParser;

public class AuthDialog extends Dialog {
	private WebView webView;

	private AuthListener listener;

	private RelativeLayout rootLayout;

	private String authUrl;

	private RelativeLayout webContainer;

	private AuthSession session;

	protected LoginController loginManager;

	private LoadingDialog loadingDialog;

	/**
	 * Set when a page start matches the redirect URL, and cleared by the next onPageFinished,
	 * which then skips hideLoading.
	 */
	private boolean authRedirected = false;

	private static int themeStyle = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;

	private Activity activity;

	static FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);

	public AuthDialog(Context context, String authUrl, AuthListener listener) {
		super(context, themeStyle);
		// The context must be an Activity, or this cast throws; the activity is later handed to
		// PlatformService in showWelcomeBack.
		this.activity = (Activity) context;
		this.authUrl = authUrl;
		this.listener = listener;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loginManager = LoginControllerProvider.getInstance();

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);

		rootLayout = new RelativeLayout(getContext());
		setupViews();
		addContentView(rootLayout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}

	/**
	 * Cancels any pending login, hides the loading dialog and stops and destroys the WebView,
	 * swallowing any exception so that super.dismiss always runs.
	 */
	protected void closeDialog() {
		try {
			loginManager.cancel();
			hideLoading();
			if (null != webView) {
				webView.stopLoading();
				webView.destroy();
			}
		} catch (Exception e) {

		}
		super.dismiss();
	}

	private void setupViews() {

		webContainer = new RelativeLayout(getContext());

		// The URL starts loading before the WebView is attached, and the view stays INVISIBLE
		// until onPageFinished makes it visible.
		webView = new WebView(getContext());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new AuthWebViewClient());
		webView.loadUrl(authUrl);
		webView.setLayoutParams(fullScreenParams);
		webView.setVisibility(View.INVISIBLE);
		
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		rootLayout.setBackgroundColor(Color.TRANSPARENT);
		webContainer.addView(webView, params);

		webContainer.setGravity(Gravity.CENTER);
		// Landscape keeps 100 px at the sides and 22 px at top and bottom; any other orientation
		// uses 22 px at the sides and 50 px at top and bottom.
		if(DkPlatform.getInstance().getGameSettings().getmOrient()==DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE){
			contentParams.leftMargin = 100;
			contentParams.topMargin = 22;
			contentParams.rightMargin = 100;
			contentParams.bottomMargin = 22;
		}else{
			contentParams.leftMargin = 22;
			contentParams.topMargin = 50;
			contentParams.rightMargin = 22;
			contentParams.bottomMargin = 50;
		}
		
		rootLayout.addView(webContainer, contentParams);

	}

	/**
	 * Routing rule: no "error" and no "error_code" means success; error "access_denied" means
	 * denial; otherwise an AuthError is built, with code 0 when error_code is absent.
	 */
	private void onRedirect(WebView view, String url) {
		Bundle bundle = UrlParser.parseUrl(url);

		String error = bundle.getString("error");
		String error_code = bundle.getString("error_code");

		if (error == null && error_code == null) {
			onAuthSuccess(bundle);
		} else {
			if ("access_denied".equals(error)) {
				onAccessDenied();
			} else {
				if (error_code == null) {
					onAuthError(new AuthError(error, 0));
				} else {
					onAuthError(new AuthError(error, Integer
							.parseInt(error_code)));
				}
			}
		}
	}

	protected void showLoading(String msg) {

		// A new LoadingDialog is built only when none is showing, so repeated page starts reuse
		// the visible one and its message is not replaced.
		if (null == loadingDialog || !loadingDialog.isShowing()) {
			loadingDialog = new LoadingDialog(
					getContext());
			loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// Fires for any key event on the loading dialog, not only Back, and closes
					// this whole auth dialog as well.
					closeDialog();
					return false;
				}
			});

			loadingDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							loginManager.cancel();
						}
					});

			loadingDialog.showMessage(msg);

		}
	}

	protected void hideLoading() {
		if (null != loadingDialog && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Order in onSuccess matters: the loading dialog is hidden and this dialog dismissed before
	 * UiController is told, and the welcome tip comes last. A failure only hides the loading
	 * dialog and leaves this dialog open.
	 */
	private void requestLogin(String uid, String token, int loginChannel) {

		loginManager.login(uid, token, loginChannel,
				new LoginCallback() {

					@Override
					public void onSuccess(int code, Object result) {
						DkProCallbackListener
								.onLoginProcess(1021);
						hideLoading();
						dismiss();
						UiController.getInstance().onLoginSuccess();
						// showWelcome
						showWelcomeBack();
					}

					@Override
					public void onFailure(int code, int subCode,
							String desc) {
						hideLoading();
					}
				});
	}

	private void onAuthSuccess(Bundle bundle) {
		String token = bundle.getString("access_token");
		String expiresIn = bundle.getString("expires_in");
		String uid = bundle.getString("uid");

		session = new AuthSession(token, expiresIn);

		// Only a valid session is persisted, but the login request below runs either way, with
		// login channel 3.
		if (session.isValid()) {
			AuthTools.setSession(getContext(), session);
			AuthTools.setUid(getContext(), uid);
		}
		requestLogin(uid, token, 3);

	}

	private void onAccessDenied() {
		clearRememberLogin();
	}

	private void onAuthError(AuthError error) {
		clearRememberLogin();
	}

	private class AuthWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// An "sms:" link opens the SMS app with everything after the prefix as the address,
			// and returns true so the WebView does not load it. Every other URL is left to the
			// default handling.
			if (url.startsWith("sms:")) {
				Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				sendIntent.putExtra("address", url.replace("sms:", ""));
				sendIntent.setType("vnd.android-dir/mms-sms");
				getContext().startActivity(sendIntent);
			} else {
				return super.shouldOverrideUrlLoading(view, url);
			}
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {

			super.onReceivedError(view, errorCode, description, failingUrl);
			// Any load error is reported to the listener and closes the dialog.
			listener.onError(new ResourceError(description, errorCode,
					failingUrl));
			dismiss();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			// The redirect page itself is never loaded: its URL is parsed, and then loading is
			// stopped.
			if (url.startsWith(AuthConstants.redirectUrl)) {
				authRedirected = true;
				onRedirect(view, url);
				view.stopLoading();
			} else {
				super.onPageStarted(view, url, favicon);

				showLoading(getContext().getResources().getString(
						ResourceUtil.getStringId(getContext(),
								"dk_xinlang_weibo_progress_info")));
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			if (authRedirected) {
				authRedirected = false;
			} else {
				hideLoading();
			}
			
			webView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Cancelling the handler aborts any page whose certificate fails.
			handler.cancel();
		}

	}

	/**
	 * Called on denial, on auth error and on Back with no history.
	 */
	private void clearRememberLogin() {
		PreferenceUtil.getInstance(getContext())
				.putBoolean("dk_remember_login_state",
						false);
	}

	@Override
	public void onBackPressed() {

		// Back first walks the WebView history, and only when there is none does it count as a
		// denial and close.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			onAccessDenied();
			dismiss();
		}

	}

	private void showWelcomeBack() {
		PlatformService.getInstance()
				.start(activity);
		// The tip text is the user name followed by " , ", with the welcome string shown as the
		// second line.
		String userName = UserInfo
				.getInstance().getUserName() + " , ";

		WelcomeTip.show(
				getContext(),
				userName,
				getContext().getString(
						ResourceUtil.getStringId(getContext(),
								"dk_user_welcome_back_info")));
	}

}
