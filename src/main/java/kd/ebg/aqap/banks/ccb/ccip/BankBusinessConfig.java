/*
 * Defines the payment-channel settings for the CCB CCIP bank version and the static readers other
 * code uses to act on them. Each setting is a static PropertyConfigItem built once when the class
 * loads. getAllPropertyConfigItems gathers them, together with the base class's shared items and
 * an account-type choice, into the list the framework presents. The static accessors read the
 * chosen values at call time. Two receipt flags are read differently: they come from bank login
 * configuration records fetched through a Spring-managed repository, keyed by login ID, custom ID
 * and config ID.
 */
package kd.ebg.aqap.banks.ccb.ccip;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.ebg.aqap.banks.ccb.ccip.utils.PaymentUtils;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfigType;
import kd.ebg.aqap.common.framework.properties.LinkPayConfig;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.egf.common.constant.ConfigInputType;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.repository.bank.login.BankLoginConfigRepository;

public class BankBusinessConfig extends BankPropertyConfig {
    @Override
    public String getBankVersionID() {
        return "CCB_CCIP";
    }

    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        // The five flags pick which of the base class's shared items are included. The list is
        // then extended in place, so this code relies on the returned list being mutable.
        List<PropertyConfigItem> list =
                getBankAddtionalPropertyConfigItems(true, false, false, true, true);
        // All ten settings declared in this class are appended here. A new setting that is not
        // added to this list is left out of the list this method returns, even if an accessor
        // reads it.
        list.addAll(Lists.newArrayList(
                CCB_CCIP_CURRENT_BALANCE,PAYMENT_FIX_SERIAL_NUM,CCB_CCIP_ENTRST_PRJ_ID, CCB_CCIP_SALARY_SELECT,CCB_CCIP_IS_AUTHORITY,
                CCB_CCIP_IndividualToCompany,ccb_ccip_detail_choose,CCB_CCIP_HIS_BALANCE_SHOW_AVLBAL,CCB_CCIP_CZ,
                BATCH_PAY_SIZE));
        // Adds the account-type choice. Display labels and stored values are paired by position,
        // so the first label maps to "normal" and the second to "caizi". The two lists must keep
        // the same length and order.
        specialAccNoTypeMl(list, Lists.newArrayList(new MultiLangEnumBridge("普通类", "BankBusinessConfig_0", "ebg-aqap-banks-ccb-ccip"),
                new MultiLangEnumBridge("财资类", "BankBusinessConfig_1", "ebg-aqap-banks-ccb-ccip")), Lists.newArrayList("normal", "caizi"));
        return list;
    }

    /**
     * Chooses the interface for salary payments: P1CLP1051, the default, or P1CMSET35. By its own
     * description, the second only takes effect when the CCB_CCIP_IndividualToCompany setting is
     * "true". No accessor in this class reads it.
     */
    private static final PropertyConfigItem CCB_CCIP_SALARY_SELECT = PropertyConfigItem.builder()
            .key("SALARY_SELECT").mlName(new MultiLangEnumBridge("关联接口", "BankBusinessConfig_14", "ebg-aqap-banks-ccb-ccip"))
            .mlDesc(Lists.newArrayList(
                    new MultiLangEnumBridge("已对接的代发业务接口:", "BankBusinessConfig_15", "ebg-aqap-banks-ccb-ccip"),
                    new MultiLangEnumBridge("1)代发工资接口(P1CLP1051);", "BankBusinessConfig_18", "ebg-aqap-banks-ccb-ccip"),
                    new MultiLangEnumBridge("2)普通转账接口(P1CMSET35)(需在付款业务参数【代发转普通转账接口付款】选择“是”才能启用此功能);", "BankBusinessConfig_19", "ebg-aqap-banks-ccb-ccip")
            )).mlSourceNames(
                    Lists.newArrayList(new MultiLangEnumBridge("代发工资接口(P1CLP1051)", "BankBusinessConfig_17", "ebg-aqap-banks-ccb-ccip"),
                    new MultiLangEnumBridge("普通转账接口(P1CMSET35)", "BankBusinessConfig_29", "ebg-aqap-banks-ccb-ccip")))
            .sourceValues(Lists.newArrayList("P1CLP1051", "P1CMSET35"))
            .defaultValues(Lists.newArrayList("P1CLP1051"))
            .mustInput(true)
            .type(BankPropertyConfigType.PAY_FOR_SALARY_PARAM.getName())
            .build();
    /**
     * isAccNo(true) makes this value per account rather than global. getPrjofCode reads it with
     * the payer account number. Its description says it supplies Entrst_Prj_ID for P1CLP1051.
     */
    private static final PropertyConfigItem CCB_CCIP_ENTRST_PRJ_ID = PropertyConfigItem.builder()
            .key("CCB_CCIP_ENTRST_PRJ_ID")
            .mlName(new MultiLangEnumBridge("委托项目编号", "BankBusinessConfig_4", "ebg-aqap-banks-ccb-ccip"))
            .mlDesc(Lists.newArrayList(
                    new MultiLangEnumBridge("代发代扣编号（BILL_CODE）：代发工资业务/对私付款业务使用。", "BankBusinessConfig_7", "ebg-aqap-banks-ccb-ccip"),
                    new MultiLangEnumBridge("此配置使用付款接口及字段有：P1CLP1051（代收代付交易）接口Entrst_Prj_ID（委托项目编号）。", "BankBusinessConfig_8", "ebg-aqap-banks-ccb-ccip"),
                    new MultiLangEnumBridge("备注：直连客户的代收付合约在签约时签约项目的项目编号。", "BankBusinessConfig_9", "ebg-aqap-banks-ccb-ccip")
            ))
            .isAccNo(true)
            .build();

    /**
     * The value is stored as the string "true" or "false" and defaults to "false". isAuthority
     * converts it to a boolean. By the description, "true" selects the two-step review interface
     * P1CMSETB0 instead of P1CMSET35.
     */
    private static final PropertyConfigItem CCB_CCIP_IS_AUTHORITY = PropertyConfigItem.builder()
            .key("CCB_CCIP_IS_AUTHORITY")
            .mlName(new MultiLangEnumBridge("普通付款是否选择二次审核支付。", "BankBusinessConfig_12", "ebg-aqap-banks-ccb-ccip"))
            .mlDesc(Lists.newArrayList(
                    new MultiLangEnumBridge("普通付款是否选择二次审核支付：", "BankBusinessConfig_39", "ebg-aqap-banks-ccb-ccip"),
                    new MultiLangEnumBridge("1)是：使用二次审核支付接口（P1CMSETB0）", "BankBusinessConfig_40", "ebg-aqap-banks-ccb-ccip"),
                    new MultiLangEnumBridge("2)否：不使用二次审核，使用普通付款接口（P1CMSET35），默认方式", "BankBusinessConfig_41", "ebg-aqap-banks-ccb-ccip")
            ))
            .mlSourceNames(
                    Lists.newArrayList(
                    new MultiLangEnumBridge("是","BankBusinessConfig_10", "ebg-aqap-banks-ccb-ccip"),
                    new MultiLangEnumBridge("否","BankBusinessConfig_11", "ebg-aqap-banks-ccb-ccip"))
            )
            .sourceValues(Lists.newArrayList("true","false"))
            .defaultValues(Lists.newArrayList("false"))
            .mustInput(true)
            .build();
    /**
     * The value is stored as "true" or "false" and defaults to "false". isIndividualToCompany
     * reads it. By the description, "true" sends private payments through P1CMSET35 instead of
     * P1CLP1051.
     */
    private static final PropertyConfigItem CCB_CCIP_IndividualToCompany = PropertyConfigItem.builder()
            .key("CCB_CCIP_IndividualToCompany")
            .mlName(new MultiLangEnumBridge("代发转普通转账接口付款","BankBusinessConfig_16", "ebg-aqap-banks-ccb-ccip"))
            .mlDesc(Lists.newArrayList(
                    new MultiLangEnumBridge("是否采用代发转普通转账接口付款方式：","BankBusinessConfig_42", "ebg-aqap-banks-ccb-ccip"),
                    new MultiLangEnumBridge("1)是：代发(P1CLP1051)转为普通转账付款(即对私付款将走普通转账接口(P1CMSET35)进行付款)","BankBusinessConfig_43", "ebg-aqap-banks-ccb-ccip"),
                    new MultiLangEnumBridge("2)否：代发不转普通转账付款，默认方式","BankBusinessConfig_44", "ebg-aqap-banks-ccb-ccip")
            ))
            .mlSourceNames(
                    Lists.newArrayList(
                            new MultiLangEnumBridge("是","BankBusinessConfig_10", "ebg-aqap-banks-ccb-ccip"),
                            new MultiLangEnumBridge("否","BankBusinessConfig_11", "ebg-aqap-banks-ccb-ccip"))
            )
            .sourceValues(Lists.newArrayList("true","false"))
            .defaultValues(Lists.newArrayList("false"))
            .mustInput(true)
            .build();

    /**
     * Returns true only when both conditions hold: the account is a caizi account according to
     * PaymentUtils, and the CZ setting equals P1CMSERB4, ignoring case. The && short-circuits, so
     * the setting is not read for other accounts. With the default P1CMSER65, the result is false
     * for every account.
     */
    public static final boolean isCZDetailByB4(String accNo) {
        return PaymentUtils.isCaiziAcnt(accNo) && "P1CMSERB4".equalsIgnoreCase(CCB_CCIP_CZ.getCurrentValue());
    }
    public static boolean hisBalanceShowAvlBal() {
        // Boolean.parseBoolean yields true only for "true", ignoring case. Any other value,
        // including null, gives false. The setting defaults to "true".
        return Boolean.parseBoolean(CCB_CCIP_HIS_BALANCE_SHOW_AVLBAL.getCurrentValue());
    }
    public static boolean currentBalanceChoose() {
        // Same parsing as above. The default "false" means the current balance is taken from the
        // available balance. "true" selects the InfRpt_AcBa field.
        return Boolean.parseBoolean(CCB_CCIP_CURRENT_BALANCE.getCurrentValue());
    }
    private static final PropertyConfigItem CCB_CCIP_CURRENT_BALANCE = PropertyConfigItem.builder()
            .key("CCB_CCIP_CURRENT_BALANCE")
            .mlName(new MultiLangEnumBridge("当前余额取值选择","BankBusinessConfig_27", "ebg-aqap-banks-ccb-ccip"))
            .mlDesc(Lists.newArrayList(
                    new MultiLangEnumBridge("普通帐号的当前余额 是否使用 信息报告账户余额字段（InfRpt_AcBa）的值:","BankBusinessConfig_50", "ebg-aqap-banks-ccb-ccip"),
                    new MultiLangEnumBridge("1)当前余额=信息报告账户余额","BankBusinessConfig_51", "ebg-aqap-banks-ccb-ccip"),
                    new MultiLangEnumBridge("2)当前余额=可用余额，默认方式","BankBusinessConfig_52", "ebg-aqap-banks-ccb-ccip")
            ))
            .mlSourceNames(
                    Lists.newArrayList(
                            new MultiLangEnumBridge("信息报告账户余额","BankBusinessConfig_31", "ebg-aqap-banks-ccb-ccip"),
                            new MultiLangEnumBridge("可用余额","BankBusinessConfig_32", "ebg-aqap-banks-ccb-ccip"))
            )
            .sourceValues(Lists.newArrayList("true","false"))
            .defaultValues(Lists.newArrayList("false"))
            .mustInput(true)
            .build();
    /**
     * A hidden click-text item stored under the key "detail_note_select". It has no source values
     * or default, and no accessor in this class reads it.
     */
    private static final PropertyConfigItem ccb_ccip_detail_choose = PropertyConfigItem.builder()
            .key("detail_note_select")
            .mlName(new MultiLangEnumBridge("交易明细摘要取值","BankBusinessConfig_33", "ebg-aqap-banks-ccb-ccip"))
            .mlDesc(Lists.newArrayList(
                    new MultiLangEnumBridge("交易明细摘要取值","BankBusinessConfig_33", "ebg-aqap-banks-ccb-ccip")
            ))
            .inputType(ConfigInputType.CLICK_TEXT.getInputType())
            .isHide(true)
            .build();


    /**
     * The default "true" means the balance returned by P1CMSERA6 is copied into the available
     * balance and shown.
     */
    private static final PropertyConfigItem CCB_CCIP_HIS_BALANCE_SHOW_AVLBAL = PropertyConfigItem.builder()
            .key("CCB_CCIP_HIS_BALANCE_SHOW_AVLBAL")
            .mlName(new MultiLangEnumBridge("历史余额查询是否显示可用余额", "BankBusinessConfig_53", "ebg-aqap-banks-ccb-ccip"))
            .mlDesc(Lists.newArrayList(
                    new MultiLangEnumBridge("历史余额查询接口（P1CMSERA6）获取余额后，是否将余额值赋值给可用余额并在系统内显示。默认为显示。", "BankBusinessConfig_54", "ebg-aqap-banks-ccb-ccip")
            ))
            .mlSourceNames(Lists.newArrayList(
                    new MultiLangEnumBridge("显示可用余额", "BankBusinessConfig_55", "ebg-aqap-banks-ccb-ccip"),
                    new MultiLangEnumBridge("不显示可用余额", "BankBusinessConfig_56", "ebg-aqap-banks-ccb-ccip")
            ))
            .sourceValues(Lists.newArrayList("true", "false"))
            .defaultValues(Lists.newArrayList("true"))
            .mustInput(true)
            .build();

    /**
     * The source lists place P1CMSERB4 first, while the description lists P1CMSER65 first. The
     * default is P1CMSER65. Its description warns that switching after history has been queried
     * can produce duplicate detail records.
     */
    private static final PropertyConfigItem CCB_CCIP_CZ = PropertyConfigItem.builder()
            .key("CCB_CCIP_CZ")
            .mlName(new MultiLangEnumBridge("财资类账户历史明细查询接口选择", "BankBusinessConfig_57", "ebg-aqap-banks-ccb-ccip"))
            .mlDesc(Lists.newArrayList(
                    new MultiLangEnumBridge("财资类账户历史交易明细查询接口选择，请谨慎操作，如果已经查询历史日期明细，要注意明细数据可能会出现重复；", "BankBusinessConfig_58", "ebg-aqap-banks-ccb-ccip"),
                    new MultiLangEnumBridge("1）P1CMSER65，默认选项；", "BankBusinessConfig_59", "ebg-aqap-banks-ccb-ccip"),
                    new MultiLangEnumBridge("2）P1CMSERB4", "", "ebg-aqap-banks-ccb-ccip")
            ))
            .mlSourceNames(Lists.newArrayList(
                    new MultiLangEnumBridge("P1CMSERB4", "", "ebg-aqap-banks-ccb-ccip"),
                    new MultiLangEnumBridge("P1CMSER65", "", "ebg-aqap-banks-ccb-ccip")
            ))
            .sourceValues(Lists.newArrayList("P1CMSERB4", "P1CMSER65"))
            .defaultValues(Lists.newArrayList("P1CMSER65"))
            .mustInput(true)
            .build();

    /**
     * An integer setting limited to the range 200 to 5000, with a default of 200. getBatchSize
     * reads it as the maximum number of entries per P1CLP1051 batch. For example, a value of 1000
     * allows up to 1000 entries per batch.
     */
    private static final PropertyConfigItem BATCH_PAY_SIZE = PropertyConfigItem.builder()
            .key("batch_pay_size")
            .mlName(new MultiLangEnumBridge("代发付款笔数上限", "BankBusinessConfig_22", "ebg-aqap-banks-ccb-ccip"))
            .mlDesc(Lists.newArrayList(
                    new MultiLangEnumBridge("代发接口P1CLP1051一批最大笔数，默认200，调整前建议与银行确认", "BankBusinessConfig_23", "ebg-aqap-banks-ccb-ccip")
            ))
            .defaultValues(Lists.newArrayList("200"))
            .set2Integer()
            .mustInput(true)
            .set2MaxValueNum(5000)
            .set2MinValueNum(200)
            .type(BankPropertyConfigType.PAY_FOR_SALARY_PARAM.getName())
            .build();


    /**
     * Takes its labels, values and default from the shared true/false lists of the base class. By
     * the description, it applies to single-payment interfaces only. No accessor in this class
     * reads it.
     */
    private static final PropertyConfigItem PAYMENT_FIX_SERIAL_NUM = PropertyConfigItem.builder()
            .key("payment_fix_serial_num")
            .mlName(new MultiLangEnumBridge("同笔付款单是否使用相同银行流水号", "BankBusinessConfig_34", "ebg-aqap-banks-ccb-ccip"))
            .mlDesc(Lists.newArrayList(
                    new MultiLangEnumBridge("仅支持单笔接口，同一笔付款单提交给银行的多次付款指令（例如失败重付）可以使用银行流水号加强重复付款检验，即使用相同流水号.提交给银行，由银行端进行重复付款校验。", "BankBusinessConfig_35", "ebg-aqap-banks-ccb-ccip")
            ))
            .mlSourceNames(mlTrueFalseCN)
            .sourceValues(trueFalseEN)
            .defaultValues(defaultFalse)
            .mustInput(true)
            .build();

    public static boolean isIndividualToCompany() {
        return CCB_CCIP_IndividualToCompany.getCurrentValueAsBoolean();
    }

    public static boolean isAuthority() {
        return CCB_CCIP_IS_AUTHORITY.getCurrentValueAsBoolean();
    }

    public static String getPrjofCode(String payAccNo) {
        // Looks up the per-account value by payer account number, so accounts without their own
        // entry depend on what getCurrentValueWithObjectID returns for them.
        return CCB_CCIP_ENTRST_PRJ_ID.getCurrentValueWithObjectID(payAccNo);
    }

    /**
     * 登录配置 ccipPushMode 是否为 true（推送模式）
     * @param bankLoginID
     * @param customId
     * @return
     */
    public static boolean isPushWay(String bankLoginID, String customId){
        // Only the exact, case-sensitive string "true" counts as push mode. A missing record
        // returns "", and a null config value also fails the comparison, so either case gives
        // false.
        String value  = getReceiptConfigValue(bankLoginID,customId, "ccipPushMode");
        if (Objects.equals(value, "true")){
            return true;
        }
        return false;
    }

    /**
     * 是否使用最新电子回单的接口
     * @param bankLoginID
     * @param customId
     * @return
     */
    public static boolean isUserNewApi(String bankLoginID, String customId){
        // Returns true only when downloadReceiptMod is exactly P1CCMW006. Any other value, a
        // missing record or null gives false.
        String value = getReceiptConfigValue(bankLoginID,customId, "downloadReceiptMod");
        if(Objects.equals(value, "P1CCMW006")){
            return true;
        }
        return false;
    }

    private static String getReceiptConfigValue(String bankLoginID, String customId, String configId){
        // The repository bean is fetched from the Spring context on every call, so this method
        // works only after that context is available.
        BankLoginConfigRepository configRepository = SpringContextUtil.getBean(BankLoginConfigRepository.class);
        DynamicObject result = configRepository.findByBankLoginIDAndCustomIDAndBankConfigID(bankLoginID, customId, configId);
        // A missing login config record becomes an empty string rather than null. Both callers
        // then treat it as false.
        if (result == null) {
            return "";
        }
        return result.getString("bank_config_value");
    }

    @Override
    public List<LinkPayConfig> getLinkPayConfigs() {
        // Declares the two link-pay modes this bank version supports: native link pay, and
        // allocation followed by payment.
        return Lists.newArrayList(LinkPayConfig.NATIVE_LINK_PAY, LinkPayConfig.ALLOCATION_AND_PAY);
    }
    public static int getBatchSize() {
        return BATCH_PAY_SIZE.getCurrentValueAsInt();
    }
}
