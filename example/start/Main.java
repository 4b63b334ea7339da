package start;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.ebg.aqap.banks.ccb.ccip.BankBusinessConfig;
import kd.ebg.aqap.banks.ccb.ccip.CcbMetaDataImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.atomic.IHisBalance;
import kd.ebg.aqap.business.balance.atomic.ITodayBatchBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.atomic.AbstractPretreatmentImpl;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.aqap.common.framework.services.PaymentInfoService;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.HostSettings;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

/**
 * The start: does the host's part. It loads the settings file beside it, creates CcbMetaDataImpl,
 * takes the service classes from it, builds each request from the command line, calls doBiz and
 * prints the result. Leading {@code key=value} arguments override settings.
 */
public class Main {
    public static final CcbMetaDataImpl META = new CcbMetaDataImpl();
    /** Where the host keeps the payments it sent, between runs: bank batch id|pay service|payment line. */
    static final Path SENT = Path.of("target/sent-payments.txt");

    public static void main(String[] args) throws Exception {
        init(Path.of(System.getProperty("settings", "example/settings.properties")));
        int i = 0;
        for (; i < args.length && args[i].contains("="); i++) {
            HostSettings.set(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
        }
        EBContext.initParameter();
        try {
            run(args[i], Arrays.copyOfRange(args, i + 1, args.length));
        } catch (EBServiceException e) {
            System.out.println("error: " + e.getMessage());
            System.exit(1);
        }
    }

    /** Loads the settings and sets the context the host gives every service. */
    public static void init(Path settings) throws Exception {
        HostSettings.load(settings);
        META.init();
        EBContext context = EBContext.getContext();
        context.setBankLoginID(HostSettings.get("host.bankLoginID"));
        context.setBankVersionID(META.getBankVersionID());
        context.setCharsetName(META.getCharSet());
        EBContext.initParameter();
    }

    /** The registered service class of the given type, made anew as the host does for each call. */
    public static <T> T service(Class<T> type) throws Exception {
        for (Class<? extends IBankService> cls : META.getBizImplClasses()) {
            if (type.isAssignableFrom(cls) && !java.lang.reflect.Modifier.isAbstract(cls.getModifiers())) {
                return type.cast(cls.getDeclaredConstructor().newInstance());
            }
        }
        throw new IllegalStateException("no service of type " + type.getName());
    }

    public static BankBalanceRequest balanceRequest(String currency, List<BankAcnt> acnts) {
        BankBalanceRequest request = new BankBalanceRequest();
        request.getHeader().setAcnt(acnts.get(0));
        request.getHeader().setBankCurrency(currency);
        request.setBankCurrency(currency);
        request.setBankAcntList(acnts);
        return request;
    }

    static void run(String command, String[] a) throws Exception {
        String currency = HostSettings.get("host.currency");
        switch (command) {
            case "meta" -> {
                System.out.println(META.getBankName() + " | " + META.getBankVersionID() + " | " + META.getBankShortName()
                        + " | " + META.getBankVersionName() + " | " + META.getDescription() + " | keys " + META.getKeyNames());
                System.out.println("base: " + META.getExchangeProtocol() + " timeout " + META.getTimeOut() + " " + META.getCharSet());
                for (BankLoginConfig c : META.getBankLoginBanksConfig()) {
                    System.out.println("login config: " + c.getKey() + " " + c.getMlName().getDescription()
                            + (c.isDate8() ? " (yyyyMMdd)" : ""));
                }
                for (Class<? extends IBankService> cls : META.getBizImplClasses()) {
                    System.out.println("service: " + cls.getName());
                }
                System.out.println("detail no rule: " + META.getDetailNoRule());
                System.out.println("detail unique rule: " + META.getDetailUniqueRule() + ", multi-currency "
                        + META.isDetailSupportMultiCurrency());
            }
            case "config" -> {
                String accNo = a.length > 0 ? a[0] : "";
                for (PropertyConfigItem item : META.getPropertyConfig().getAllPropertyConfigItems()) {
                    System.out.println(item.getKey() + " = "
                            + (item.isAccNo() ? item.getCurrentValueWithObjectID(accNo) : item.getCurrentValue()));
                }
                String login = EBContext.getContext().getBankLoginID();
                String custom = HostSettings.get("host.customID");
                System.out.println("isAuthority " + BankBusinessConfig.isAuthority() + ", isIndividualToCompany "
                        + BankBusinessConfig.isIndividualToCompany() + ", getBatchSize " + BankBusinessConfig.getBatchSize()
                        + ", getPrjofCode " + BankBusinessConfig.getPrjofCode(accNo) + ", isCZDetailByB4 "
                        + BankBusinessConfig.isCZDetailByB4(accNo) + ", hisBalanceShowAvlBal "
                        + BankBusinessConfig.hisBalanceShowAvlBal() + ", currentBalanceChoose "
                        + BankBusinessConfig.currentBalanceChoose() + ", isPushWay " + BankBusinessConfig.isPushWay(login, custom)
                        + ", isUserNewApi " + BankBusinessConfig.isUserNewApi(login, custom) + ", linkPay "
                        + new BankBusinessConfig().getLinkPayConfigs());
            }
            case "balance" -> print(service(IBalance.class).balance(balanceRequest(currency, acnts(a))));
            case "hisbalance" -> {
                BankBalanceRequest request = balanceRequest(currency, acnts(a[0]));
                request.setStartDate(LocalDate.parse(a[1]));
                request.setEndDate(LocalDate.parse(a[2]));
                print(service(IHisBalance.class).hisBalance(request));
            }
            case "batchbalance" -> {
                ITodayBatchBalance batch = service(ITodayBatchBalance.class);
                List<BankAcnt> all = acnts(a);
                for (int from = 0; from < all.size(); from += batch.limit()) {
                    BankBalanceRequest request = balanceRequest(currency,
                            new ArrayList<>(all.subList(from, Math.min(all.size(), from + batch.limit()))));
                    if (batch.match(request)) {
                        System.out.println("request of " + request.getBankAcntList().size() + " accounts:");
                        print(((IBankService<BankBalanceRequest, EBBankBalanceResponse>) batch).doBiz(request));
                    } else {
                        System.out.println("not for the batch service: " + request.getBankAcntList());
                    }
                }
            }
            case "pay" -> {
                AbstractPretreatmentImpl routing = service(AbstractPretreatmentImpl.class);
                Map<String, List<PaymentInfo>> packages = new LinkedHashMap<>();
                Map<PaymentInfo, String> lines = new IdentityHashMap<>();
                for (String line : Files.readAllLines(Path.of(a[0]))) {
                    if (!line.isBlank() && !line.startsWith("#")) {
                        PaymentInfo p = payment(line);
                        p.setBankDetailSeqId(Sequence.genSequence());
                        lines.put(p, line.trim());
                        packages.computeIfAbsent(routing.getPayImplClass(p) + "|" + routing.getPackageKey(p), k -> new ArrayList<>()).add(p);
                    }
                }
                for (Map.Entry<String, List<PaymentInfo>> e : packages.entrySet()) {
                    String route = e.getKey().substring(0, e.getKey().indexOf('|'));
                    AbstractPayImpl pay = (AbstractPayImpl) Class.forName(route).getDeclaredConstructor().newInstance();
                    List<PaymentInfo> all = e.getValue();
                    for (int from = 0; from < all.size(); from += pay.getBatchSize()) {
                        List<PaymentInfo> batch = new ArrayList<>(all.subList(from, Math.min(all.size(), from + pay.getBatchSize())));
                        String batchId = "B" + Sequence.genSequence();
                        for (PaymentInfo p : batch) {
                            p.setBankBatchSeqId(batchId);
                            PaymentInfoService.getInstance().save(p);
                            Files.writeString(SENT, batchId + "|" + route + "|" + lines.get(p) + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                        }
                        print(pay, pay.doBiz(new BankPayRequest(batch)));
                    }
                }
            }
            case "querypay" -> {
                List<PaymentInfo> infos = new ArrayList<>();
                String route = null;
                for (String line : Files.exists(SENT) ? Files.readAllLines(SENT) : List.<String>of()) {
                    String[] f = line.split("\\|", 3);
                    if (f[0].equals(a[0])) {
                        route = f[1];
                        PaymentInfo p = payment(f[2]);
                        p.setBankBatchSeqId(f[0]);
                        PaymentInfoService.getInstance().save(p);
                        infos.add(p);
                    }
                }
                if (route == null) {
                    System.out.println("no payments sent in bank batch " + a[0]);
                    return;
                }
                AbstractQueryPayImpl query = ((AbstractPayImpl) Class.forName(route).getDeclaredConstructor().newInstance())
                        .defaultQueryClass().getDeclaredConstructor().newInstance();
                print(query, query.doBiz(new BankPayRequest(infos)));
            }
            default -> System.out.println("unknown command " + command);
        }
    }

    static List<BankAcnt> acnts(String... accNos) {
        List<BankAcnt> acnts = new ArrayList<>();
        for (String accNo : accNos) {
            acnts.add(new BankAcnt(accNo, null));
        }
        return acnts;
    }

    static void print(EBBankBalanceResponse response) {
        for (BalanceInfo b : response.getBalances()) {
            System.out.println(b.getBankAcnt().getAccNo() + " " + b.getBankCurrency() + " current " + b.getCurrentBalance()
                    + " available " + b.getAvailableBalance() + " last day " + b.getLastDayAvlBalance() + " frozen "
                    + b.getFreezeBalance() + " at " + b.getBalanceDateTime() + (b.getError() == null ? "" : " error " + b.getError()));
        }
    }

    /** One line of a payment file: company|payAcc|payName|incomeAcc|incomeName|amount|summary (or individual|…). */
    static PaymentInfo payment(String line) {
        String[] f = line.trim().split("\\|", -1);
        PaymentInfo p = new PaymentInfo();
        p.setIndividual("individual".equals(f[0]));
        p.setPayAccNo(f[1]);
        p.setPayAccName(f[2]);
        p.setIncomeAccNo(f[3]);
        p.setIncomeAccName(f[4]);
        p.setAmount(new BigDecimal(f[5]).setScale(2));
        p.setExplanation(f[6]);
        p.setCurrency(HostSettings.get("host.currency"));
        return p;
    }

    static void print(Object service, EBBankPayResponse response) {
        for (PaymentInfo p : response.getPaymentInfos()) {
            System.out.println(service.getClass().getSimpleName() + " batch " + p.getBankBatchSeqId() + " to " + p.getIncomeAccNo() + " "
                    + p.getIncomeAccName() + " " + p.getAmount() + " " + p.getExplanation() + ": " + p.getPaymentState() + " "
                    + p.getStateMessage() + " [" + p.getBankResponseCode() + " " + p.getBankResponseMessage() + "]");
        }
    }
}
