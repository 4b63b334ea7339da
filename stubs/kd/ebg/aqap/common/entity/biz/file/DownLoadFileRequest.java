package kd.ebg.aqap.common.entity.biz.file;

import java.util.List;
import lombok.Data;

/**
 * Host-platform stand-in: a file download request.
 */
@Data
public class DownLoadFileRequest {
    private List<DownloadFileDetail> details;
}
