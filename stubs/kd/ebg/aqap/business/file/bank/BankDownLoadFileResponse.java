package kd.ebg.aqap.business.file.bank;

import java.util.List;
import kd.ebg.aqap.common.entity.biz.file.DownloadFileDetail;
import lombok.Data;

/**
 * Host-platform stand-in: a file download response.
 */
@Data
public class BankDownLoadFileResponse {
    private List<DownloadFileDetail> details;
}
