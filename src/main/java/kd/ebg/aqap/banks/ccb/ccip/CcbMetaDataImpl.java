/*
 * Describes the CCB cash-management direct-connect bank to the framework by supplying its
 * transport settings, bank identity and localized names, and the login configuration fields users
 * fill in. It also lists the service classes that carry out balance, detail, payment, deposit
 * transfer and letter-of-credit work, and the rules for numbering and de-duplicating transaction
 * details. It extends PNMetaDataTemplate, whose setters receive the values from the two init
 * methods, and implements BankMetaDataCollector, whose getters return lists and maps. Each getter
 * builds a new collection on every call, so no state is shared between calls.
 */
package kd.ebg.aqap.banks.ccb.ccip;

import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.services.balance.BatchBalanceImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.balance.HisBalanceImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.balance.TodayBalanceImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.credit.business.OpenCreditPretreatImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.credit.business.accept.AcceptCreditImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.credit.business.modify.ModifyCreditImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.credit.business.open.OpenCreditImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.credit.business.open.QueryOpenCreditImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.credit.business.payment.PaymentCreditImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.credit.business.refusePayment.RefuseCreditImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.credit.downloadFile.DownloadFileImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.credit.query.QuryCreditImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.credit.query.QuryCreditPretreatImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.credit.received.CreditReceivedImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.credit.received.CreditReceivedPretreatImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.curandfixed.CurAndFixedAdapter;
import kd.ebg.aqap.banks.ccb.ccip.services.curandfixed.notice2cur.CancelNotiiImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.curandfixed.notice2cur.CurAndFixedImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.curandfixed.notice2cur.WithDrawNotiiImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.curandfixed.query.QueryCurAndFixedImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.detail.HisDetailImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.detail.TodayDetailImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.payment.PretreatmentImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.payment.authority.AuthorityPayImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.payment.authority.AuthorityQueryPayImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.payment.company.CompanyPayImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.payment.company.CompanyQueryPayImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.payment.individual.IndividualPayImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.payment.individual.IndividualQueryPayImpl;
import kd.ebg.aqap.common.constant.DetailUniqueTypeEnum;
import kd.ebg.aqap.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.aqap.common.framework.bank.meta.template.PNMetaDataTemplate;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

/**
 * The only instance state lives in the template through its setters, so the class itself holds
 * just the static key constants.
 */
public class CcbMetaDataImpl extends PNMetaDataTemplate implements BankMetaDataCollector {
    /**
     * Each constant is a string key, and most are passed to getMlBankLoginConfig below as login
     * field keys. Every value matches its constant name except FILE_ENCONDING, whose value is
     * fileEncoding, so code that looks up by string must use the value, not the constant name.
     */
    public final static String custid = "custid";
    public final static String cusopr = "cusopr";
    public final static String cusoprname = "cusoprname";
    public final static String cusname = "cusname";
    public final static String grpid = "grpid";
    public final static String cstid = "cstid";
    public final static String primarno = "primarno";
    public final static String ccsttrid = "ccsttrid";
    public final static String ccsttrnddid = "ccsttrnddid";
    public final static String prj_use_id = "prj_use_id";
    public final static String funId = "funId";
    public final static String file_Port = "file_Port";
    public final static String FILE_ENCONDING = "fileEncoding";
    public final static String  testServerDate="testServerDate";
    public final static String  testQryServerDate="testQryServerDate";
    public static final String credit_bank_login_id = "credit_bank_login_id";

    /**
     * Fixes the transport for all requests to this bank: HTTP, a timeout of 3 in the template's
     * units, and UTF-8 as the character set for encoding messages.
     */
    @Override
    public void baseConfigInit() {
        setExchangeProtocol("HTTP");
        setTimeOut(3);
        setCharSet("UTF-8");
    }

    /**
     * The bank and version names go through ResManager with a resource key and the module name, so
     * a translated string is used when one exists and the Chinese text is the fallback.
     */
    @Override
    public void metaDataInit() {
        setBankName(ResManager.loadKDString("中国建设银行","CcbMetaDataImpl_0","ebg-aqap-banks-ccb-ccip",new Object[0]));
        // The version ID and short name are plain strings, not localized, so they stay the same in
        // every language.
        setBankVersionID("CCB_CCIP");
        setBankShortName("CCB");
        // The version name and the description use the same resource key, CcbMetaDataImpl_1, so
        // they always resolve to identical text in any language.
        setBankVersionName(ResManager.loadKDString("中国建设银行企业现金管理直联版","CcbMetaDataImpl_1","ebg-aqap-banks-ccb-ccip",new Object[0]));
        setDescription(ResManager.loadKDString("中国建设银行企业现金管理直联版","CcbMetaDataImpl_1","ebg-aqap-banks-ccb-ccip",new Object[0]));
        // An empty key-name list is given.
        setKeyNames(Lists.newArrayList());
    }

    /**
     * Builds the login fields in the order they are listed in the returned list. Most entries take
     * a key, a name, an optional description, a default of "" and two flags. Five entries pass
     * false, false: custid, cusopr, cstid, ccsttrid and ccsttrnddid. The rest pass false, true.
     */
    @Override
    public List<BankLoginConfig> getBankLoginBanksConfig() {
        // The operator-name field is built apart from the list because it needs three description
        // lines. The factory call takes only one description, so the list is added afterwards with
        // setMlDescs.
        BankLoginConfig cusOprName = BankLoginConfigUtil.getMlBankLoginConfig(cusoprname,
                new MultiLangEnumBridge(
                        "制单员名称。",
                        "CcbMetaDataImpl_6","ebg-aqap-banks-ccb-ccip"),
                "",
                false, true);
        // The extra lines tie this field to the TDP_Nm field of the P1CMSETB0 interface. They also
        // say it becomes mandatory when two-step approval is turned on for ordinary payments in
        // the bank's payment parameters.
        cusOprName.setMlDescs(Lists.newArrayList(new MultiLangEnumBridge(
                "制单员名称。",
                "CcbMetaDataImpl_6","ebg-aqap-banks-ccb-ccip"), new MultiLangEnumBridge(
                "此配置使用接口及字段：P1CMSETB0（TDP_Nm制单员名称）。",
                "CcbMetaDataImpl_62","ebg-aqap-banks-ccb-ccip"),
                new MultiLangEnumBridge(
                "备注：当银行参数配置内-付款业务参数-普通付款是否选择二次审核支付选择为是，此信息必填。",
                "CcbMetaDataImpl_63","ebg-aqap-banks-ccb-ccip")));
        // primarno and funId use the overload with no description argument. Every other entry here
        // carries both a name and a description bridge.
        return Lists.newArrayList(
                BankLoginConfigUtil.getMlBankLoginConfig(custid,
                        new MultiLangEnumBridge(
                                "电子银行合约号。",
                                "CcbMetaDataImpl_2","ebg-aqap-banks-ccb-ccip"),
                        new MultiLangEnumBridge(
                                "电子银行合约号（长度30位,银行提供）",
                                "CcbMetaDataImpl_3","ebg-aqap-banks-ccb-ccip"),
                        "",
                        false, false),
                BankLoginConfigUtil.getMlBankLoginConfig(cusopr,
                        new MultiLangEnumBridge(
                                "企业操作员代码。",
                                "CcbMetaDataImpl_4","ebg-aqap-banks-ccb-ccip"),
                        new MultiLangEnumBridge(
                                "银行提供",
                                "CcbMetaDataImpl_5","ebg-aqap-banks-ccb-ccip"),
                        "",
                        false, false),
                cusOprName,
                BankLoginConfigUtil.getMlBankLoginConfig(grpid,
                        new MultiLangEnumBridge(
                                "集团编号",
                                "CcbMetaDataImpl_7","ebg-aqap-banks-ccb-ccip"),
                        new MultiLangEnumBridge(
                                "组织机构代码证号，长度10位，银行提供。",
                                "CcbMetaDataImpl_8","ebg-aqap-banks-ccb-ccip"),
                        "",
                        false, true),
                BankLoginConfigUtil.getMlBankLoginConfig(prj_use_id,
                        new MultiLangEnumBridge(
                                "项目用途编号",
                                "CcbMetaDataImpl_9","ebg-aqap-banks-ccb-ccip"),
                        new MultiLangEnumBridge(
                                "银行提供",
                                "CcbMetaDataImpl_5","ebg-aqap-banks-ccb-ccip"),
                        "",
                        false, true),
                BankLoginConfigUtil.getMlBankLoginConfig(cstid,
                        new MultiLangEnumBridge(
                                "客户编号",
                                "CcbMetaDataImpl_10","ebg-aqap-banks-ccb-ccip"),
                        new MultiLangEnumBridge(
                                "银行提供",
                                "CcbMetaDataImpl_5","ebg-aqap-banks-ccb-ccip"),
                        "",
                        false, false),
                BankLoginConfigUtil.getMlBankLoginConfig(primarno,
                        new MultiLangEnumBridge(
                                "主合约号",
                                "CcbMetaDataImpl_11","ebg-aqap-banks-ccb-ccip"),
                        "",
                        false, true),
                BankLoginConfigUtil.getMlBankLoginConfig(ccsttrid,
                        new MultiLangEnumBridge(
                                "现金客户树编号。",
                                "CcbMetaDataImpl_12","ebg-aqap-banks-ccb-ccip"),
                        new MultiLangEnumBridge(
                                "银行提供",
                                "CcbMetaDataImpl_5","ebg-aqap-banks-ccb-ccip"),
                        "",
                        false, false),
                BankLoginConfigUtil.getMlBankLoginConfig(ccsttrnddid,
                        new MultiLangEnumBridge(
                                "现金客户树节点编号。",
                                "CcbMetaDataImpl_13","ebg-aqap-banks-ccb-ccip"),
                        new MultiLangEnumBridge(
                                "银行提供",
                                "CcbMetaDataImpl_5","ebg-aqap-banks-ccb-ccip"),
                        "",
                        false, false),
                BankLoginConfigUtil.getMlBankLoginConfig(funId,
                        new MultiLangEnumBridge(
                                "功能编号",
                                "CcbMetaDataImpl_14","ebg-aqap-banks-ccb-ccip"),
                        "",
                        false, true),
                BankLoginConfigUtil.getMlBankLoginConfig(testServerDate,
                        new MultiLangEnumBridge(
                                "银行测试系统日期(定存)",
                                "CcbMetaDataImpl_30","ebg-aqap-banks-ccb-ccip"),
                        new MultiLangEnumBridge(
                                "银行测试服务器日期非当前系统日期时设置，定活互转使用，正式环境留空。",
                                "CcbMetaDataImpl_31","ebg-aqap-banks-ccb-ccip"),
                        "",
                        false, true).set2Date8(),
                BankLoginConfigUtil.getMlBankLoginConfig(testQryServerDate,
                        new MultiLangEnumBridge(
                                "银行测试系统日期(定存查询)",
                                "CcbMetaDataImpl_32","ebg-aqap-banks-ccb-ccip"),
                        new MultiLangEnumBridge(
                                "银行测试服务器日期非当前系统日期时设置，定存查询业务使用，正式环境留空。",
                                "CcbMetaDataImpl_33","ebg-aqap-banks-ccb-ccip"),
                        "",
                        false, true).set2Date8(),
                BankLoginConfigUtil.getMlBankLoginConfig(credit_bank_login_id,
                        new MultiLangEnumBridge(
                                "外联版信用证前置机编号",
                                "CcbMetaDataImpl_20","ebg-aqap-banks-ccb-ccip"),
                        new MultiLangEnumBridge(
                                "如需要调用建行外联版信用证接口，需要填写信用证前置机编号",
                                "CcbMetaDataImpl_21","ebg-aqap-banks-ccb-ccip"),
                        "",
                        false, true)
        );
    }

    /**
     * Registers the service classes this bank offers. Each class must implement IBankService to
     * fit the list's type. The order follows business groups: balance, detail, payment with
     * pretreatment, notice and fixed-deposit transfers, received credits, letter-of-credit queries
     * and operations, and file download.
     */
    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // The three transfer classes in the cur2notice, fixed2cur and cur2fixed packages are
        // written with their full names. They share the simple name CurAndFixedImpl with the
        // imported notice2cur class, and an import of the same name would clash.
        return Lists.newArrayList(
                HisBalanceImpl.class,
                TodayBalanceImpl.class,
                BatchBalanceImpl.class,
                HisDetailImpl.class,
                TodayDetailImpl.class,
                CompanyPayImpl.class,
                CompanyQueryPayImpl.class,

                IndividualPayImpl.class,
                IndividualQueryPayImpl.class,
                AuthorityPayImpl.class,
                AuthorityQueryPayImpl.class,
                PretreatmentImpl.class,
                WithDrawNotiiImpl.class,
                CancelNotiiImpl.class,
                // 通知转活期
                CurAndFixedImpl.class,

                kd.ebg.aqap.banks.ccb.ccip.services.curandfixed.cur2notice.CurAndFixedImpl.class,
                kd.ebg.aqap.banks.ccb.ccip.services.curandfixed.fixed2cur.CurAndFixedImpl.class,
                kd.ebg.aqap.banks.ccb.ccip.services.curandfixed.cur2fixed.CurAndFixedImpl.class,
                QueryCurAndFixedImpl.class,
                CurAndFixedAdapter.class,

                CreditReceivedPretreatImpl.class,
                CreditReceivedImpl.class,

                // 信用证
                QuryCreditPretreatImpl.class,
                QuryCreditImpl.class,

                PaymentCreditImpl.class,
                RefuseCreditImpl.class,
                AcceptCreditImpl.class,
                ModifyCreditImpl.class,
                OpenCreditImpl.class,
                OpenCreditPretreatImpl.class,
                QueryOpenCreditImpl.class,

                QuryCreditPretreatImpl.class,
                QuryCreditImpl.class,

                DownloadFileImpl.class
        );
    }

    /**
     * An empty list declares no bank-specific batch sequence ID creators.
     */
    @Override
    public List<Class<? extends IBankBatchSeqIDCreator>> getBatchSeqIDClasses() {
        return Lists.newArrayList();
    }

    /**
     * As with batch IDs, no detail sequence ID creator is registered.
     */
    @Override
    public List<Class<? extends IBankDetailSeqIDCreator>> getDetailSeqIDClasses() {
        return Lists.newArrayList();
    }

    /**
     * Returns a new BankBusinessConfig on every call. That class comes from this package, so no
     * import is needed.
     */
    @Override
    public BankPropertyConfig getPropertyConfig() {
        return new BankBusinessConfig();
    }

    /**
     * Returns one rule set under the key "default". The inner map links each standard detail field
     * to the source field it is read from. Five entries map a name to itself, such as accNo to
     * accNo. Only serialNo points to a different field, CCBS_TxnSrlNo, the bank's record serial
     * number. The initial capacity of 16 is more than enough for six entries.
     */
    @Override
    public Map<String, Map<String, String>> getDetailNoRule() {
        Map<String, Map<String, String>> result = new HashMap<>(16);
        Map<String, String> ruleMap = new HashMap<>(16);
        ruleMap.put("accNo", "accNo");
        //交易账户（对手方账号）
        ruleMap.put("oppAccNo", "oppAccNo");
        //交易日期
        ruleMap.put("transDate", "transDate");
        //交易金额
        ruleMap.put("Amount", "Amount");
        //交易金额方向
        ruleMap.put("cdFlag", "cdFlag");
        //记录流水号
        ruleMap.put("serialNo", "CCBS_TxnSrlNo");
        result.put("default", ruleMap);
        return result;
    }

    @Override
    public Map<String, String> getDetailUniqueRule() {
        // LinkedHashMap keeps insertion order, so any caller that iterates sees accNo, Txn_Dt,
        // CCBS_TxnSrlNo, DHAmt and then Cr_HpnAm. A plain HashMap would give no fixed order.
        Map<String, String> result = new LinkedHashMap<>(16);
        // Every field, the amounts DHAmt and Cr_HpnAm included, is typed STRING. The values are
        // handled as text, not as numbers.
        result.put("accNo", DetailUniqueTypeEnum.STRING.getType());
        result.put("Txn_Dt", DetailUniqueTypeEnum.STRING.getType());
        result.put("CCBS_TxnSrlNo", DetailUniqueTypeEnum.STRING.getType());
        result.put("DHAmt", DetailUniqueTypeEnum.STRING.getType());
        result.put("Cr_HpnAm", DetailUniqueTypeEnum.STRING.getType());
        return result;
    }

    /**
     * Reports true, declaring that detail handling for this bank supports more than one currency.
     */
    @Override
    public boolean isDetailSupportMultiCurrency() {
        return true;
    }
}
