package unnamed;

import com.quavafen.stepaward.business.net.ApiUrlBuilder;

/**
 * Addresses of the app's web pages, on the backend's host.
 */
public class CommonUrls {

    public static final String PRIVACY_POLICY_URL = ApiUrlBuilder.buildUrl("huyi_frontend_service/privacy_policy.html");
    public static final String USER_PROTOCOL_URL = ApiUrlBuilder.buildUrl("huyi_frontend_service/user_protocol.html");
}
