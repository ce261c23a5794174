/*
 * Builds UGC API endpoint URLs by appending fixed paths and the given ids, tokens or email to one
 * host. The host is read from the host preference when the builder is created, so a new builder is
 * needed to pick up a changed host setting. The host is concatenated without a separator, so it
 * has to end with a slash.
 */
package de.obvovan.focus.user;

import android.net.Uri;

import de.obvovan.focus.settings.geek.host.HostPreferenceConfig;

public class UserUrlBuilder {
	
	private final String ugcHost;
	
	public UserUrlBuilder() {
		ugcHost = HostPreferenceConfig.fetchCurrentHostOnly(2130903084);
	}
	
	public boolean isUgcStageHost() {
		return ugcHost.contains("staging");
	}
	
	public String getUgcHost() {
		return ugcHost;
	}
	
	// user endpoints
	
	public String buildConfigUrl() {
		return ugcHost + "api/config";
	}
	
	public String buildUserByIdUrl(String userId) {
		return ugcHost + "api/user/"+userId + "/";
	}
	
	public String buildRegisterStatusUrl(String userId) {
		return ugcHost + "api/user/registerstatus/"+userId + "/";
	}
	
	public String buildUpdateLocatioUrl(String userId) {
		// Yields the same URL as buildUserByIdUrl and buildUpdateUserById.
		return ugcHost + "api/user/"+userId + "/";
	}
	
	public String buildUpdateUserById(String userId) {
		return ugcHost + "api/user/"+userId + "/";
	}
	
	public String buildRegisterUserUrl() {
		return ugcHost + "api/user/register";
	}
	
	public String buildRegisterUserSocialUrl() {
		return ugcHost + "api/user/register/social";
	}
	
	public String buildAgbAcceptUrl() {
		return ugcHost + "api/user/acceptAGB";
	}
	
	public String buildProfileImageUploadUrl(String userId, String token) {
		return ugcHost + "api/user/profileimage/"+userId + "/"+token;
	}
	
	public String buildProfileImageUploadInitUrl(String userId) {
		return ugcHost + "api/user/profileimage/"+userId;
	}
	
	public String buildImageUrl(String imageToken) {
		return ugcHost + "api/binary/image/"+imageToken;
	}
	
	public String buildDeleteUserUrl(String userId) {
		// Same path as buildUserByIdUrl, but without the trailing slash.
		return ugcHost + "api/user/"+userId;
	}
	
	public String buildResendVerificationEmailUrl() {
		return ugcHost + "api/user/resendemail";
	}
	
	public String buildLoginUrl() {
		return ugcHost + "api/user/login";
	}
	
	public String buildSocialLoginUrl() {
		return ugcHost + "api/user/login/social";
	}
	
	public String buildResetPasswordUrl(String email) {
		// The email goes into the path exactly as given, with no encoding.
		return ugcHost + "api/user/forgotpassword/"+email;
	}
	
	public String buildLogoutUrl() {
		return ugcHost + "api/user/logout";
	}
	
	public String buildCommentsUrl(String userId, int page) {
		String url = ugcHost + "api/user/comments/userid/"+userId;
		return appendPageIndex(url, page);
	}
	
	public String buildUserArticleUrl(String userId, int page) {
		String url = ugcHost + "api/article/user/published/"+userId;
		return appendPageIndex(url, page);
	}
	
	private String appendPageIndex(String url, int page) {
		// Rebuilding through Uri lets appendQueryParameter encode the values and pick the right
		// separator. For example, buildCommentsUrl("7", 2) gives host +
		// "api/user/comments/userid/7?page=2&pageSize=21"; pageSize is always 21.
		Uri uri = Uri.parse(url);
		return uri.buildUpon()
		          .appendQueryParameter("page", String.valueOf(page))
		          .appendQueryParameter("pageSize", String.valueOf(21))
		          .build()
		          .toString();
	}
}
