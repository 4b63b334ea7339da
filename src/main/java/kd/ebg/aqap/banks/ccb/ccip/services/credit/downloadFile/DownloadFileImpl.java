/*
 * Serves the international-settlement file download (code NWL906) for this channel by delegating
 * to the dc package's DownloadFileImpl. doBiz calls CreditUtil.changeExcontext, then passes the
 * request to a new dc instance and returns its response unchanged. match returns false for any
 * request. pack and parse return null.
 */
package kd.ebg.aqap.banks.ccb.ccip.services.credit.downloadFile;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.services.credit.CreditUtil;
import kd.ebg.aqap.business.file.atomic.AbstractDownloadImpl;
import kd.ebg.aqap.business.file.atomic.IDownload;
import kd.ebg.aqap.business.file.bank.BankDownLoadFileRequest;
import kd.ebg.aqap.business.file.bank.BankDownLoadFileResponse;
import kd.ebg.aqap.common.entity.biz.file.DownLoadFileRequest;
import kd.ebg.aqap.common.entity.biz.file.DownloadFileDetail;

public class DownloadFileImpl extends AbstractDownloadImpl implements IDownload {

    public String pack(List<DownloadFileDetail> list) {
        return null;
    }

    public List<DownloadFileDetail> parse(List<DownloadFileDetail> list, String responseStr) {
        return null;
    }

    public String getDeveloper() {
        return "jdoe";
    }

    public String getBizCode() {
        return "NWL906";
    }

    public String getBizDesc() {
        return ResManager.loadKDString("国结文件下载服务","DownloadFileImpl_0", "ebg-aqap-banks-ccb-ccip",new Object[0]);
    }

    /**
     * Returns false without reading the request, so even a fully filled request does not match.
     */
    @Override
    public boolean match(DownLoadFileRequest downLoadFileRequest) {
        return false;
    }

    @Override
    public BankDownLoadFileResponse doBiz(BankDownLoadFileRequest bankDownLoadFileRequest) {
        // Comes ahead of the dc call so the context change is already in effect when the dc
        // download runs.
        CreditUtil.changeExcontext();
        kd.ebg.aqap.banks.ccb.dc.services.credit.downloadFile.DownloadFileImpl down = new kd.ebg.aqap.banks.ccb.dc.services.credit.downloadFile.DownloadFileImpl();
        return down.doBiz(bankDownLoadFileRequest);
    }


}
