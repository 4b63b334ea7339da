package kd.ebg.egf.common.model.bank;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Host-platform stand-in: a bank account.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BankAcnt {
    private String accNo;
    private String accName;
}
