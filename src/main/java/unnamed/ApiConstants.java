/*
 * Groups the user coin API paths as constants; each path appends its own suffix to the shared base
 * path.
 */
package unnamed;

public interface ApiConstants {

    interface UserCoinApi {
        /** 用户金币相关接口基础路径 */
        String basePath = "/api/userCoin";

        /** 获取用户金币信息接口路径 */
        String userCoinInfoPath = basePath + "/getUserCoinInfo";

        /** 增加用户金币接口路径 */
        String addCoinPath = basePath + "/add";

        /** 减少用户金币接口路径 */
        String subtractCoinPath = basePath + "/subtract";
    }
}
