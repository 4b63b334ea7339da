package kd.ebg.aqap.banks.ccb.dc.services.credit.downloadFile;

import kd.ebg.aqap.business.file.bank.BankDownLoadFileRequest;
import kd.ebg.aqap.business.file.bank.BankDownLoadFileResponse;
import kd.ebg.aqap.common.entity.biz.file.DownloadFileDetail;
import kd.ebg.egf.common.context.EBContext;

/**
 * Stand-in for the other plug-in's download service of the credit front machine: no network; each
 * detail comes back handled, with a message naming the bank login and version it ran under.
 */
public class DownloadFileImpl {
    public BankDownLoadFileResponse doBiz(BankDownLoadFileRequest request) {
        EBContext context = EBContext.getContext();
        for (DownloadFileDetail detail : request.getDetails()) {
            detail.setState("SUCCESS");
            detail.setMessage("download " + context.getBankLoginID() + " " + context.getBankVersionID());
        }
        BankDownLoadFileResponse response = new BankDownLoadFileResponse();
        response.setDetails(request.getDetails());
        return response;
    }
}
