/*
 * Holds one nested class per API reply. Each class extends BaseResponse and adds only a data field
 * typed as the endpoint's payload, so code, message and requestId are always read the same way.
 * Lists arrive as List, paged results as PageResult, and scalars as boxed types that stay null
 * when the reply leaves them out. DetailResponse alone keeps its data as a raw map and converts it
 * to InventoryAssetDetail on request.
 */
package cn.renvorix.cloud.assets.entity;

import cn.renvorix.cloud.assets.entity.asset.AssetCategory;
import cn.renvorix.cloud.assets.entity.asset.AssetFullInfo;
import cn.renvorix.cloud.assets.entity.asset.AssetSnapshot;
import cn.renvorix.cloud.assets.entity.asset.AssetType;
import cn.renvorix.cloud.assets.entity.asset.InStorageItem;
import cn.renvorix.cloud.assets.entity.asset.PageResult;
import cn.renvorix.cloud.assets.entity.asset.ScanResult;
import cn.renvorix.cloud.assets.entity.company.Company;
import cn.renvorix.cloud.assets.entity.company.ContactPhoneInfo;
import cn.renvorix.cloud.assets.entity.company.Department;
import cn.renvorix.cloud.assets.entity.company.Organization;
import cn.renvorix.cloud.assets.entity.config.CurCompanySignatureConfig;
import cn.renvorix.cloud.assets.entity.inventory.AssetFieldConfig;
import cn.renvorix.cloud.assets.entity.inventory.ExistStatusInfo;
import cn.renvorix.cloud.assets.entity.inventory.InventoryAssetDetail;
import cn.renvorix.cloud.assets.entity.inventory.InventoryAssetVO;
import cn.renvorix.cloud.assets.entity.inventory.InventorySheet;
import cn.renvorix.cloud.assets.entity.inventory.InventorySheetStatistics;
import cn.renvorix.cloud.assets.entity.inventory.InventoryTagRemark;
import cn.renvorix.cloud.assets.entity.location.DataPermissionItem;
import cn.renvorix.cloud.assets.entity.spec.AssetSpec;
import cn.renvorix.cloud.assets.entity.user.UserBase;
import cn.renvorix.cloud.assets.entity.user.UserDetail;
import cn.renvorix.cloud.assets.entity.user.UserPermissions;
import cn.renvorix.library.util.JsonUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 各接口的返回：每个类在 BaseResponse 之外只声明自己的 data.
 */
public class Response {

    public static class AdminListResponse extends BaseResponse {
        public List<UserDetail> data;
    }

    /**
     * 资产编码是否自动生成
     */
    public static class AssetCardIdResponse extends BaseResponse {
        /**
         * Boxed, so null means the reply carried no value; callers must check it before unboxing.
         */
        public Boolean data;
    }

    /**
     * 保存后的资产ID
     */
    public static class AssetCardResponse extends BaseResponse {
        public Long data;
    }

    public static class AssetCardResponse2 extends BaseResponse {
        /**
         * The full asset record, where AssetCardResponse returns only the saved id.
         */
        public AssetFullInfo data;
    }

    public static class AssetListResponse extends BaseResponse {
        /**
         * One page of asset summaries with its paging data.
         */
        public PageResult<AssetSnapshot> data;
    }

    /**
     * 入库后的资产ID
     */
    public static class AssetSaveResponse extends BaseResponse {
        public Long data;
    }

    /**
     * 品牌名称列表
     */
    public static class BrandResponse extends BaseResponse {
        public List<String> data;
    }

    public static class CalculateMethodListResult extends BaseResponse {
        /**
         * Calculation methods arrive as AssetType entries in a page, the same shape used by
         * SourceTypeListResponse and StatusPageResponse.
         */
        public PageResult<AssetType> data;
    }

    public static class CategoryListResponse extends BaseResponse {
        public List<AssetCategory> data;
    }

    public static class CompanyContactResponse extends BaseResponse {
        public ContactPhoneInfo data;
    }

    public static class CompanyListResponse extends BaseResponse {
        public List<Company> data;
    }

    /**
     * 公司签字须知
     */
    public static class CompanySignNoteResponse extends BaseResponse {
        public SignNote data;

        /**
         * Serializable like the other payloads, so it can travel in an Intent or Bundle.
         */
        public static class SignNote implements Serializable {
            public String signNote;
            /**
             * 是否默认勾选“签字即同意须知”
             */
            public Boolean check;

            /**
             * Treats a missing flag as false, so callers never unbox a null Boolean.
             */
            public boolean isCheck() {
                return check != null && check;
            }
        }
    }

    /**
     * 待入库资产数
     */
    public static class CountResponse extends BaseResponse {
        public Long data;
    }

    public static class DataResponse extends BaseResponse {
        public PageResult<InventorySheet> data;
    }

    public static class DepartmentListResponse extends BaseResponse {
        /**
         * Departments arrive as Organization here and as Department in DepartmentListResponse2.
         */
        public List<Organization> data;
    }

    public static class DepartmentListResponse2 extends BaseResponse {
        public List<Department> data;
    }

    /**
     * 盘点资产详情，原样保留服务端返回的全部字段
     */
    public static class DetailResponse extends BaseResponse {
        /**
         * A raw map, so every key the server sends is kept, not just the fields
         * InventoryAssetDetail declares.
         */
        public HashMap data;

        public InventoryAssetDetail getInventoryAssetDetail() {
            // Converts by writing the map to JSON and reading that JSON back as
            // InventoryAssetDetail; returns null when data is null, and each call builds a new
            // object.
            return data == null ? null : JsonUtils.fromJson(JsonUtils.toJson(data), InventoryAssetDetail.class);
        }
    }

    public static class DisposeAssetListResult extends BaseResponse {
        public List<AssetSnapshot> data;
    }

    public static class EnumListResponse extends BaseResponse {
        /**
         * Enumeration entries reuse AssetType for their id and name.
         */
        public List<AssetType> data;
    }

    public static class ExistStatusResponse extends BaseResponse {
        public ExistStatusInfo data;
    }

    public static class FuzzyUserResponse extends BaseResponse {
        public List<UserDetail> data;
    }

    public static class InventoryAssetListResponse extends BaseResponse {
        public PageResult<InventoryAssetVO> data;
    }

    public static class InventoryRemarkTagResponse extends BaseResponse {
        public List<InventoryTagRemark> data;
    }

    /**
     * 盘点表状态
     */
    public static class InventorySheetStatusResponse extends BaseResponse {
        /**
         * A boxed sheet status that is null when absent.
         */
        public Integer data;
    }

    public static class InventoryShowConfigResponse extends BaseResponse {
        public List<AssetFieldConfig> data;
    }

    /**
     * 手机号是否已绑定账号
     */
    public static class IsPhoneHaveBinded extends BaseResponse {
        public BindInfo data;

        public static class BindInfo implements Serializable {
            /**
             * May be null when the reply omits it, so test it with Boolean.TRUE.equals.
             */
            public Boolean isBinded;
        }
    }

    public static class LocationListResponse extends BaseResponse {
        public List<DataPermissionItem> data;
    }

    public static class LoginResponse extends BaseResponse {
        public LoginData data;

        /**
         * 登录用户信息、token 与权限；cacheKey 不为空时需先完善注册信息
         */
        public static class LoginData extends UserBase<LoginData> {
            public String token;
            public String cacheKey;
            /**
             * Primitive, so it reads 0 when the reply leaves it out.
             */
            public int accountType;
            public int customerType;
            public List<String> permissions;
        }
    }

    /**
     * 未读消息数
     */
    public static class MessageCountResponse extends BaseResponse {
        /**
         * Unread message count, boxed and null when absent.
         */
        public Long data;
    }

    public static class PageResponse extends BaseResponse {
        public PageResult<InStorageItem> data;
    }

    public static class PermissionResponse extends BaseResponse {
        public UserPermissions data;
    }

    /**
     * 上传图片后的地址；也用作未解密前的返回外层（data 为密文）
     */
    public static class PictureResponse extends BaseResponse {
        /**
         * The data string is left as it arrives; any decoding happens outside this class.
         */
        public String data;
    }

    public static class ReceiverSaveResponse extends BaseResponse {
        public UserDetail data;
    }

    public static class ScanResponse extends BaseResponse {
        public ScanResult data;
    }

    public static class SignatureConfigResponse extends BaseResponse {
        public CurCompanySignatureConfig data;
    }

    public static class SourceTypeListResponse extends BaseResponse {
        public PageResult<AssetType> data;
    }

    public static class StatisticsResponse extends BaseResponse {
        public InventorySheetStatistics data;
    }

    public static class StatusPageResponse extends BaseResponse {
        public PageResult<AssetType> data;
    }

    public static class TemplateListResponse extends BaseResponse {
        public PageResult<AssetSpec> data;
    }

    public static class TokenResponse extends BaseResponse {
        /**
         * The token travels as a plain string in data.
         */
        public String data;
    }

    public static class UserInfoResponse extends BaseResponse {
        /**
         * A raw UserBase, because the self type is not needed here.
         */
        public UserBase data;
    }

    public static class UserSaveResponse extends BaseResponse {
        public UserDetail data;
    }
}
