package kd.ebg.aqap.business.file.bank;

import java.util.List;
import kd.ebg.aqap.common.entity.biz.file.DownloadFileDetail;
import lombok.Data;

/**
 * Host-platform stand-in: a file download request.
 */
@Data
public class BankDownLoadFileRequest {
    private List<DownloadFileDetail> details;
}
