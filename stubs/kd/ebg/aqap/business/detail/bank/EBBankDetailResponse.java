package kd.ebg.aqap.business.detail.bank;

import java.util.List;

import lombok.Data;

/**
 * Host-platform stand-in: the detail rows a detail service gives back.
 */
@Data
public class EBBankDetailResponse {
    private List<DetailInfo> details;
}
