/*
 * Sends a signing request to the bank front end and checks the reply, using one shared instance.
 * Callers use the static login, which does nothing in unit-test context and otherwise runs the
 * inherited doBiz on that instance. pack builds the P1OPME001 request, and parse checks the
 * front-end layer of the reply and then the bank layer, throwing a service exception if either
 * reports failure.
 */
package kd.ebg.aqap.banks.ccb.ccip.services;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.utils.JDomExtUtils;
import kd.ebg.aqap.business.login.AbstractLoginImpl;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;

import org.jdom2.Element;

public class LoginUtils extends AbstractLoginImpl {
    private EBGLogger logger = EBGLogger.getInstance().getLogger(LoginUtils.class);
    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed object.
     */
    private static volatile LoginUtils instance;

    public static void login(EBGLogger logger) {
        // In unit-test context no signing request is made at all.
        boolean isTest = EBContext.getContext().isUnitTest();
        if (!isTest) {
            getInstance().doBiz();
        }

    }

    @Override
    public String pack() {
        Element root = new Element("Transaction");
        Element body = JDomExtUtils.addChild(root, "Transaction_Body");
        // The header and the entity each take their own fresh value from Sequence.genSequence.
        Element header = CommonPacker.packCommonHeader("P1OPME001", Sequence.genSequence());
        root.addContent(header);
        Element comEntity = CommonPacker.packComEntity("00000886", Sequence.genSequence());
        body.addContent(comEntity);
        logger.info("进行签名操作");
        return JDomExtUtils.root2String(root, EBContext.getContext().getCharsetName());
    }

    @Override
    public String parse(String rsp) {

        // The reply is checked in two layers, the front-end envelope first and then the bank
        // message carried inside it. In each error text the response code and message are joined
        // with no separator.
        CCBHCBankResponse response = CommonParser.getFrontResponse(rsp);
        if (!response.isSuccess()) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("金蝶前置机返回异常。%s。","LoginUtils_5","ebg-aqap-banks-ccb-ccip",new Object[0]),response.getResponseCode()+response.getResponseMessage()));
        }
        CCBHCBankResponse bankResp = CommonParser.getBankPreResponse(response.getBankMsg());
        if (!bankResp.isSuccess()) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("签名失败。%s。","LoginUtils_4","ebg-aqap-banks-ccb-ccip",new Object[0]),bankResp.getResponseCode()+bankResp.getResponseMessage()));
        }


        logger.info("签名成功");
        //这边没有流水
        return "1";
    }

    @Override
    public String getConnectionURI() {
        return null;
    }

    @Override
    public int getTimeout() {
        return 120 * 60;
    }

    public static LoginUtils getInstance() {
        // Double-checked locking. The unlocked test avoids synchronizing once the instance exists,
        // and the second test inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (null == instance) {
            synchronized (LoginUtils.class) {
                if (null == instance) {
                    instance = new LoginUtils();
                }
            }
        }
        return instance;
    }
}
