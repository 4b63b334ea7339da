package kd.ebg.aqap.business.file.atomic;

import kd.ebg.aqap.business.file.bank.BankDownLoadFileRequest;
import kd.ebg.aqap.business.file.bank.BankDownLoadFileResponse;
import kd.ebg.egf.common.framework.bank.api.IBankService;

/**
 * Host-platform stand-in: a file download service.
 */
public interface IDownload extends IBankService<BankDownLoadFileRequest, BankDownLoadFileResponse> {
}
