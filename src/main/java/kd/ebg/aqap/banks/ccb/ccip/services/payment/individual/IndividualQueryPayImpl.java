/*
 * Queries the bank page by page for the outcome of a batch of individual payments and writes the
 * result onto its PaymentInfo records. pack builds the XML request for the current page from the
 * batch's bank sequence id, and parse reads the reply. parse first records whether the page is the
 * last one, then branches on the header status Vchr_St. For 700 and 800 with detail rows, each row
 * is keyed by account, name, amount and summary, matched to payments, and mapped to a state by
 * handlePayStatus. Other header codes set one state for the whole batch. Rows whose key appears in
 * the context's HashSetKeys are gathered into the EBContext result, and backBatchSameItemHandler
 * runs after the last page.
 */
package kd.ebg.aqap.banks.ccb.ccip.services.payment.individual;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.CcbMetaDataImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.CCBHCBankResponse;
import kd.ebg.aqap.banks.ccb.ccip.services.CommonPacker;
import kd.ebg.aqap.banks.ccb.ccip.services.CommonParser;
import kd.ebg.aqap.banks.ccb.ccip.services.LoginUtils;
import kd.ebg.aqap.banks.ccb.ccip.services.payment.CommonQueryPayPageImpl;
import kd.ebg.aqap.banks.ccb.ccip.utils.JDomExtUtils;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.business.util.PayStatusMatchUtil;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.framework.services.PaymentInfoService;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.collect.CollectionUtil;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.jdom2.Element;

public class IndividualQueryPayImpl extends CommonQueryPayPageImpl{
	private EBGLogger logger = EBGLogger.getInstance().getLogger(IndividualQueryPayImpl.class);


	@Override
	public int getBatchSize() {
		return 200;
	}

	@Override
	public String getDeveloper() {
		return "";
	}

	@Override
	public String getBizCode() {
		// Sent as the transaction code in the request header built in pack.
		return "P1CLP1055";
	}

	@Override
	public String getBizDesc() {
		return ResManager.loadKDString("CCB_CCIP_银企直联客户交易接口说明_代收代付_V1.0_20160728.pdf","IndividualQueryPayImpl_0","ebg-aqap-banks-ccb-ccip",new Object[0]);
	}

	@Override
	public String pack(BankPayRequest payRequest)  {
		// A login is performed on every pack call, before any request XML is built.
		LoginUtils.login(logger);
		Element root = new Element("Transaction");
		Element body = JDomExtUtils.addChild(root, "Transaction_Body");
		Element req = JDomExtUtils.addChild(body, "request");
		// The header carries the business code, a fresh sequence and the current page number. It
		// is appended after the body, so it follows the body in element order.
		Element header = CommonPacker.packCommonHeader(getBizCode(), Sequence.genSequence(), "", getCurrentPage());
		root.addContent(header);
		List<PaymentInfo> paymentInfos = payRequest.getPaymentInfos();
		// Only the first payment is read, because its bank batch sequence id names the whole batch
		// to the bank; the list must therefore be non-empty.
		PaymentInfo info = paymentInfos.get(0);
		JDomExtUtils.addChildCDData(req, "Txn_SN", info.getBankBatchSeqId());
		JDomExtUtils.addChildCDData(req, "EBnk_SvAr_ID",RequestContextUtils.getBankParameterValue(CcbMetaDataImpl.custid) );
		JDomExtUtils.addChildCDData(req, "EtrUnt_ID","");// 单位代码为空
		JDomExtUtils.addChildCDData(req, "VchID","");// 凭证ID 默认为空
		JDomExtUtils.addChildCDData(req, "Ret_Rslt_Cd","1");// 返回文件结果代码
		JDomExtUtils.addChildCDData(req, "Fmt_File_TpCd","0");// 返回文件格式 默认为0
		return JDomExtUtils.root2String(root, EBContext.getContext().getCharsetName());
	}

	@Override
	public EBBankPayResponse parse(BankPayRequest payRequest, String resStr) {
		// The last-page flag is read from the raw reply before the success check. TOTAL_PAGE must
		// therefore be present and numeric in every reply, or Integer.parseInt throws.
		this.setLastPage(this.isLastPage(resStr,getCurrentPage()));
		EBBankPayResponse ebBankPayResponse = new EBBankPayResponse();
		List<PaymentInfo> paymentInfos = payRequest.getPaymentInfos();
		CCBHCBankResponse bankResp = CommonParser.getBankPreResponse(resStr);
		// On a failed reply every payment in the request becomes UNKNOWN, carrying the bank's code
		// and message; the states are set on the request's own PaymentInfo objects.
		if(!bankResp.isSuccess()){
			EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN,ResManager.loadKDString("银行处理中，或银行返回未知结果，请联系银行确认交易结果。","IndividualQueryPayImpl_1","ebg-aqap-banks-ccb-ccip",new Object[0]), bankResp.getResponseCode(), bankResp.getResponseMessage());
			return ebBankPayResponse;
		} else {
			Element root = JDomExtUtils.string2Root(resStr, EBContext.getContext().getCharsetName());
			Element body = JDomExtUtils.getChildElement(root, "Transaction_Body");
			Element response = JDomExtUtils.getChildElement(body, "response");
			// Vchr_St picks the branch: 700 uses the full per-row mapping, 800 can yield only FAIL
			// or UNKNOWN per row, 901-904 and 200/400/401 mean SUBMITED, and anything else means
			// UNKNOWN.
			String Vchr_St = JDomExtUtils.getChildText(response, "Vchr_St");
			if ("700".equalsIgnoreCase(Vchr_St)) {
				// On page 1 the list is replaced by every stored payment of the batch; later pages
				// use whatever list the request then holds.
				paymentInfos = preBatchSameItemCheck(payRequest, Integer.parseInt(this.getCurrentPage()) == 1);
				List<Element> INST_GRP = response.getChildren("INST_GRP");
				// A single payment with no detail row is marked successful on header status 700
				// alone; otherwise its row is read like those of a larger batch.
				if (paymentInfos.size() == 1 && CollectionUtil.isEmpty(INST_GRP)) {
					EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUCCESS, ResManager.loadKDString("交易成功","IndividualQueryPayImpl_2","ebg-aqap-banks-ccb-ccip",new Object[0]), Vchr_St,
							ResManager.loadKDString("交易成功","IndividualQueryPayImpl_2","ebg-aqap-banks-ccb-ccip",new Object[0]));
				} else if (CollectionUtil.isNotEmpty(INST_GRP)) {
					Map<String, BankResponse> resultMap = getDetailStatus(INST_GRP);

					for(PaymentInfo paymentInfo : paymentInfos) {
						StringBuilder key = new StringBuilder();

						// Must equal the key built in getDetailStatus. For example, account A1,
						// name N, amount 100.50 and summary pay give "A1Li100.50pay" only if the
						// payment's amount also prints with two decimals.
						key.append(paymentInfo.getIncomeAccNo()).append(paymentInfo.getIncomeAccName()).append(paymentInfo.getAmount()).append(paymentInfo.getExplanation());
						BankResponse bankResponse = resultMap.get(key.toString());
						if (bankResponse == null) {
							// Fallback for rows whose summary carries "KD_" plus the batch
							// sequence id. For example, the row summary "payKD_B7" matches the key
							// "A1N100.50payKD_B7".
							key.append("KD_").append(paymentInfo.getBankBatchSeqId());
                            logger.info("增加了KD标识匹配的字符串：{}", key.toString());
							bankResponse = resultMap.get(key.toString());
						}
						// Payments that match no row keep whatever state they already had.
						if (bankResponse != null) {
							this.handlePayStatus(paymentInfo, Vchr_St, bankResponse.getResponseCode(), bankResponse.getResponseMessage());
						}
					}
					// Rows are also offered to the context's held-aside data, using the same
					// header type.
					processingBankItemDataHandler(INST_GRP,Vchr_St);

					// The batch-level same-item handling runs once, after the final page has been
					// matched.
					if (this.isLastPage()) {
						PayStatusMatchUtil.backBatchSameItemHandler(paymentInfos, false, true);
					}
				} else{
					// Reached when several payments are queried but the reply has no rows; no
					// state is changed.
					logger.info("响应报文中INST_GRP节点内容为空，无法更新付款状态");
				}
			} else if ("800".equalsIgnoreCase(Vchr_St)) {
				List<Element> INST_GRP = response.getChildren("INST_GRP");
				if (CollectionUtil.isEmpty(INST_GRP)) {
					String RDsc = JDomExtUtils.getChildText(response, "RDsc");
					// Without detail rows the whole batch stays UNKNOWN, and the bank's RDsc text
					// is kept as the message.
					EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, ResManager.loadKDString("交易未确认","IndividualQueryPayImpl_5","ebg-aqap-banks-ccb-ccip",new Object[0]), Vchr_St, RDsc);
				} else {
					// Same matching as the 700 path, but handlePayStatus with type 800 only
					// distinguishes failures.
					paymentInfos = preBatchSameItemCheck(payRequest, Integer.parseInt(this.getCurrentPage()) == 1);
					Map<String, BankResponse> resultMap = getDetailStatus(INST_GRP);

					for(PaymentInfo paymentInfo : paymentInfos) {
						StringBuilder key = new StringBuilder();

						key.append(paymentInfo.getIncomeAccNo()).append(paymentInfo.getIncomeAccName()).append(paymentInfo.getAmount()).append(paymentInfo.getExplanation());
						BankResponse bankResponse = resultMap.get(key.toString());
						if (bankResponse == null) {
							key.append("KD_").append(paymentInfo.getBankBatchSeqId());
                            logger.info("增加了KD标识匹配的字符串：{}", key.toString());
							bankResponse = resultMap.get(key.toString());
						}
						if (bankResponse != null) {
							this.handlePayStatus(paymentInfo, Vchr_St, bankResponse.getResponseCode(), bankResponse.getResponseMessage());
						}
					}
					processingBankItemDataHandler(INST_GRP,Vchr_St);

					if (this.isLastPage()) {
						PayStatusMatchUtil.backBatchSameItemHandler(paymentInfos, false, true);
					}
				}
			} else if (!"901".equalsIgnoreCase(Vchr_St) && !"902".equalsIgnoreCase(Vchr_St) && !"903".equalsIgnoreCase(Vchr_St) && !"904".equalsIgnoreCase(Vchr_St)) {
				// A null Vchr_St also arrives here, because equalsIgnoreCase(null) is false, and
				// it ends up UNKNOWN.
				if (!"200".equalsIgnoreCase(Vchr_St) && !"400".equalsIgnoreCase(Vchr_St) && !"401".equalsIgnoreCase(Vchr_St)) {
					EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, ResManager.loadKDString("交易未确认","IndividualQueryPayImpl_5","ebg-aqap-banks-ccb-ccip",new Object[0]), Vchr_St, ResManager.loadKDString("交易未确认","IndividualQueryPayImpl_5","ebg-aqap-banks-ccb-ccip",new Object[0]));
				} else {
					EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUBMITED, ResManager.loadKDString("银行处理中","IndividualQueryPayImpl_4","ebg-aqap-banks-ccb-ccip",new Object[0]), Vchr_St, ResManager.loadKDString("银行账务系统已处理。","IndividualQueryPayImpl_6","ebg-aqap-banks-ccb-ccip",new Object[0]));
				}
			} else {
				// Header codes 901-904 leave the whole batch SUBMITED.
				EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUBMITED, ResManager.loadKDString("银行处理中","IndividualQueryPayImpl_4","ebg-aqap-banks-ccb-ccip",new Object[0]), Vchr_St, ResManager.loadKDString("银行账务系统已处理。","IndividualQueryPayImpl_6","ebg-aqap-banks-ccb-ccip",new Object[0]));
			}
		}

		// On the 700 and 800 paths this may be the list reloaded on page 1 rather than the one
		// passed in.
		ebBankPayResponse.setPaymentInfos(paymentInfos);
		return ebBankPayResponse;
	}

	/**
	 * On page 1 this loads every payment sharing the first payment's batch sequence id, stores
	 * that list back into the request and starts the same-item check; other pages return the
	 * request's list unchanged.
	 */
	private List<PaymentInfo> preBatchSameItemCheck(BankPayRequest payRequest, boolean isFirstPage){
		List<PaymentInfo> paymentInfos = payRequest.getPaymentInfos();
		if (isFirstPage) {
			paymentInfos = PaymentInfoService.getInstance().selectByBankBatchSeqID(payRequest.getPaymentInfos().get(0).getBankBatchSeqID());
			payRequest.setPaymentInfos(paymentInfos);
			PayStatusMatchUtil.preBatchSameItemCheck(paymentInfos, false, true);
		}
		return paymentInfos;
	}

	/**
	 * key:收款账号+收款人名称+实际清算金额+交易摘要
	 */
	public Map<String, BankResponse> getDetailStatus(List<Element> INST_GRP) {
		Map<String, BankResponse> map = new HashMap<>(16);

		for(Element element : INST_GRP) {
			String TrdPCt_AccNo = JDomExtUtils.getChildText(element, "TrdPCt_AccNo");
			String TrdPCt_Nm = JDomExtUtils.getChildText(element, "TrdPCt_Nm");
			String SRP_TxnAmt = JDomExtUtils.getChildText(element, "SRP_TxnAmt");
			String SCSP_Smy_Dsc = JDomExtUtils.getChildText(element, "SCSP_Smy_Dsc");
			StringBuilder sb = new StringBuilder();

			try {
				// setScale(2) has no rounding mode. "100" becomes "100.00" and "100.5" becomes
				// "100.50", but "100.505" throws ArithmeticException; that, like a non-numeric
				// amount, is rethrown as a service exception.
				sb.append(TrdPCt_AccNo).append(TrdPCt_Nm).append((new BigDecimal(SRP_TxnAmt)).setScale(2).toString()).append(SCSP_Smy_Dsc);
			} catch (Exception e) {
				throw EBExceiptionUtil.serviceException(ResManager.loadKDString("金额必须是两位小数。","IndividualQueryPayImpl_7","ebg-aqap-banks-ccb-ccip",new Object[0]), e);
			}

			String SCSP_Txn_StCd = JDomExtUtils.getChildText(element, "SCSP_Txn_StCd");
			String Err_Rsn = JDomExtUtils.getChildText(element, "Err_Rsn");
			BankResponse bankResponse = new BankResponse();
			bankResponse.setResponseCode(SCSP_Txn_StCd);
			bankResponse.setResponseMessage(Err_Rsn);
			// Rows with equal keys overwrite each other, so every payment with that key receives
			// the status of the last such row on the page.
			map.put(sb.toString(), bankResponse);
		}

		return map;
	}

	/**
	 * True when the current page is at or beyond TOTAL_PAGE. Page 3 of 3 is last and page 2 of 3
	 * is not; a TOTAL_PAGE of 0 makes page 1 last.
	 */
	public boolean isLastPage(String rspStr, String pageTag){
		Element root = JDomExtUtils.string2Root(rspStr, RequestContextUtils.getCharset());
		Element response = JDomExtUtils.getChildElement(root, "Transaction_Header");
		String TOTAL_PAGE = response.getChildTextTrim("TOTAL_PAGE");
		int total_page = Integer.parseInt(TOTAL_PAGE);
		int page = Integer.parseInt(pageTag);
		if (page >= total_page) {
			return true;
		}

		return false;
	}

	/**
	 * 银行已付款的明细处理数据
	 */
	public void processingBankItemDataHandler(List<Element> INST_GRP,String type){
		EBContext context = EBContext.getContext();
		// The context result holds the batch query's working map. When it is absent nothing is
		// recorded, and the context is left as it was.
		Map<String, Object> batchQueryPayTempData = (Map<String, Object>) context.getResult();
		if(batchQueryPayTempData == null)
			return;
		Set<String> HashSetKeys = (Set<String>) batchQueryPayTempData.get("HashSetKeys");
		if(HashSetKeys.size() > 0) {
			// Each key holds a list, so repeated rows for one key accumulate. Because the map is
			// written back to the context, they also accumulate across pages.
			Map<String, List<PaymentInfo>> bankDataMap = (Map<String, List<PaymentInfo>>) batchQueryPayTempData.get("bankDateMap");
			if(bankDataMap == null)
				bankDataMap = new HashMap<>(16);
			for (Element element : INST_GRP){
				String bankDataKey = this.getBankDataKey(element);

				// Only rows whose summary-stripped key is listed in HashSetKeys are recorded; all
				// other rows are ignored here.
				if(HashSetKeys.contains(bankDataKey)){
					String SCSP_Txn_StCd = JDomExtUtils.getChildText(element, "SCSP_Txn_StCd");
					String Err_Rsn = JDomExtUtils.getChildText(element, "Err_Rsn");
					// A fresh PaymentInfo is made per row rather than a stored payment, so it
					// carries only the status that handlePayStatus derives from the header type
					// and row code.
					PaymentInfo tempInfo = new PaymentInfo();
					tempInfo.setToGiveUp(false);
					this.handlePayStatus(tempInfo, type, SCSP_Txn_StCd, Err_Rsn);
					List<PaymentInfo> tempList = bankDataMap.get(bankDataKey);
					if(tempList == null)
						tempList = new ArrayList<>(16);
					tempList.add(tempInfo);
					//先放到Map里，后续再判断处理
					bankDataMap.put(bankDataKey,tempList);
					//更新batchQueryPayTempData里的数据信息
					batchQueryPayTempData.put("bankDateMap",bankDataMap);
				}
			}
		}
		//更新context中的信息
		context.setResult(batchQueryPayTempData);
	}

	/**
	 * 处理付款状态
	 */
	public PaymentInfo handlePayStatus(PaymentInfo tempInfo,String type,String SCSP_Txn_StCd,String Err_Rsn){
		// With type 700, code 2 means SUCCESS, 3 means FAIL, 0 or 1 means SUBMITED, and any other
		// code means UNKNOWN. With type 800, only code 3 is FAIL and every other code is UNKNOWN.
		// Any other type leaves the info unchanged; the same object is returned.
		if ("700".equals(type)) {
			if ("2".equals(SCSP_Txn_StCd)) {
				EBGBusinessUtils.setPaymentState(tempInfo, PaymentState.SUCCESS, "", SCSP_Txn_StCd, ResManager.loadKDString("交易成功","IndividualQueryPayImpl_2","ebg-aqap-banks-ccb-ccip",new Object[0]));
			} else if ("3".equals(SCSP_Txn_StCd)) {
				EBGBusinessUtils.setPaymentState(tempInfo, PaymentState.FAIL, "", SCSP_Txn_StCd, Err_Rsn);
			} else if ("1".equals(SCSP_Txn_StCd) || "0".equals(SCSP_Txn_StCd)) {
				EBGBusinessUtils.setPaymentState(tempInfo, PaymentState.SUBMITED, "", SCSP_Txn_StCd, Err_Rsn);
			} else {
				EBGBusinessUtils.setPaymentState(tempInfo, PaymentState.UNKNOWN, "", SCSP_Txn_StCd, Err_Rsn);
			}
		} else if ("800".equals(type)) {
			if ("3".equals(SCSP_Txn_StCd)) {
				EBGBusinessUtils.setPaymentState(tempInfo, PaymentState.FAIL, "", SCSP_Txn_StCd, Err_Rsn);
			} else {
				EBGBusinessUtils.setPaymentState(tempInfo, PaymentState.UNKNOWN, "", SCSP_Txn_StCd, Err_Rsn);
			}
		}

		return tempInfo;
	}

	/**
	 * Builds the same account, name, two-decimal amount and summary key as getDetailStatus, except
	 * that any "KD_" suffix is stripped from the summary.
	 */
	private String getBankDataKey(Element element){
		String TrdPCt_AccNo = JDomExtUtils.getChildText(element, "TrdPCt_AccNo");
		String TrdPCt_Nm = JDomExtUtils.getChildText(element, "TrdPCt_Nm");
		String SRP_TxnAmt = JDomExtUtils.getChildText(element, "SRP_TxnAmt");
		String SCSP_Smy_Dsc = JDomExtUtils.getChildText(element, "SCSP_Smy_Dsc");
		String explanation = SCSP_Smy_Dsc;
		if(!StringUtils.isEmpty(SCSP_Smy_Dsc) && SCSP_Smy_Dsc.contains("KD_")){
			// "payKD_B7" splits into ["pay","B7"], giving "pay", and "KD_B7" gives "". For
			// "payKD_", split drops the trailing empty string, leaving one element, so the summary
			// is kept whole.
			String[] expArray = SCSP_Smy_Dsc.split("KD_");
			if(expArray.length > 1)
				explanation = expArray[0];
		}
		StringBuilder buffer = new StringBuilder();
		try{
			// The amount rule is the same as in getDetailStatus: more than two decimals or a
			// non-numeric value ends in a service exception.
			buffer.append(TrdPCt_AccNo).append(TrdPCt_Nm).append(new BigDecimal(SRP_TxnAmt).setScale(2).toString()).append(explanation);
		} catch (Exception e){
			throw EBExceiptionUtil.serviceException(ResManager.loadKDString("金额必须是两位小数。","IndividualQueryPayImpl_7","ebg-aqap-banks-ccb-ccip",new Object[0]), e);
		}
		return buffer.toString();
	}
}
