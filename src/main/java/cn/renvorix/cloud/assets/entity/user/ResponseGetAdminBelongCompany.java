/*
 * Response whose data holds a list of AdminModel entries, each pairing a user with their root
 * company. AdminModel feeds BaseEntity its id and name from userId and rootCompanyName.
 */
package cn.renvorix.cloud.assets.entity.user;

import cn.renvorix.cloud.assets.entity.BaseEntity;
import cn.renvorix.cloud.assets.entity.BaseResponse;

import java.util.List;

public class ResponseGetAdminBelongCompany extends BaseResponse{

    public List<AdminModel> data;

    /**
     * Primitive id fields default to 0 and selected defaults to false when they are not set.
     */
    public static class AdminModel extends BaseEntity<AdminModel> {
        public String account;
        public String userCode;
        public String phone;
        public String email;
        public String rootCompanyName;
        public long userId;
        public long rootCompanyId;
        public long companyId;
        public int isAdmin;
        public boolean selected;

        /**
         * Uses userId as the entity id, so code reading getId sees the user and not the company.
         */
        @Override
        public long getId() {
            return userId;
        }

        /**
         * Uses the root company name as the entity name, not the account or user name.
         */
        @Override
        public String getName() {
            return rootCompanyName;
        }
    }
}
