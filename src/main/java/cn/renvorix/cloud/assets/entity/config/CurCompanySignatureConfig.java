/*
 * Serializable signature settings for the current company: limited type ids, a web-limit flag and
 * the configured signature models.
 */
package cn.renvorix.cloud.assets.entity.config;

import java.io.Serializable;
import java.util.List;

public class CurCompanySignatureConfig implements Serializable {

    public List<Long> limitTypes;

    /**
     * Starts as false, so the flag is non-null unless set to null.
     */
    public Boolean limitWeb = false;

    public List<SignatureConfigModel> signatureConfigModelList;

    public static class SignatureConfigModel implements Serializable {
        public Long id;
        public String desc;
        public Integer type;
        public String signNote;
        public Long rootCompanyId;
        public Integer defaultCheckStatus;
        public Integer dataStatus;
        public String cdate;
        public String mdate;
    }

}
