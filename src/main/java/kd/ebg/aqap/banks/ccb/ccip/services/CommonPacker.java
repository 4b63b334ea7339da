/*
 * Builds the XML pieces each request shares. The Transaction_Header carries the transaction code,
 * the request serial, the send time and the customer and operator ids read from the login
 * parameters. The request element carries the channel code and the request serial. Callers add
 * their own fields and place both elements into the message.
 */
package kd.ebg.aqap.banks.ccb.ccip.services;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import kd.ebg.aqap.banks.ccb.ccip.CcbMetaDataImpl;
import kd.ebg.aqap.banks.ccb.ccip.utils.JDomExtUtils;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.jdom2.Element;

/**
 * Packs the parts every request shares: the Transaction_Header and the body's request element.
 */
public class CommonPacker {
    public static Element packCommonHeader(String txCode, String seq) {
        Element header = new Element("Transaction_Header");
        JDomExtUtils.addChildCDData(header, "SYS_TX_CODE", txCode);
        JDomExtUtils.addChildCDData(header, "SYS_REQ_SEQ", seq);
        // Local time written as 14 digits, year through second.
        JDomExtUtils.addChildCDData(header, "SYS_TX_TIME",
                LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        JDomExtUtils.addChildCDData(header, "EBNK_CUST_ID", RequestContextUtils.getBankParameterValue(CcbMetaDataImpl.custid));
        JDomExtUtils.addChildCDData(header, "EBNK_OPR_ID", RequestContextUtils.getBankParameterValue(CcbMetaDataImpl.cusopr));
        return header;
    }

    /**
     * The header of a paged query: the page size (the bank's own when empty) and the page asked.
     */
    public static Element packCommonHeader(String txCode, String seq, String pageSize, String page) {
        Element header = packCommonHeader(txCode, seq);
        if (StringUtils.isNotEmpty(pageSize)) {
            JDomExtUtils.addChildCDData(header, "PAGE_SIZE", pageSize);
        }
        // CUR_PAGE is added even when the page size is left out.
        JDomExtUtils.addChildCDData(header, "CUR_PAGE", page);
        return header;
    }

    public static Element packComEntity(String channelCode, String seq) {
        Element request = new Element("request");
        JDomExtUtils.addChildCDData(request, "Chnl_Cd", channelCode);
        // The same serial goes into Req_SN here, separate from SYS_REQ_SEQ in the header.
        JDomExtUtils.addChildCDData(request, "Req_SN", seq);
        return request;
    }
}
