/*
 * Plays the host's part for this bank's services from the command line. main loads the settings
 * file, applies leading key=value overrides and passes the first other argument to run as the
 * command. Each service is found among the classes META registers and is made anew for each call.
 * The credit, deposit and payment operations first ask a routing class for an implementation class
 * name and then load that class by reflection. All calls share the EBContext that setContext
 * fills, and pay appends each sent payment to SENT so a later querypay run can rebuild that bank
 * batch.
 */
package start;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Supplier;
import java.util.IdentityHashMap;

import kd.ebg.aqap.banks.ccb.ccip.BankBusinessConfig;
import kd.ebg.aqap.banks.ccb.ccip.CcbMetaDataImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.atomic.IHisBalance;
import kd.ebg.aqap.business.balance.atomic.ITodayBatchBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.business.credit.openCredit.atomic.AbstractOpenCreditPretreatImpl;
import kd.ebg.aqap.business.credit.openCredit.atomic.IOpenCredit;
import kd.ebg.aqap.business.credit.openCredit.bank.BankOpenCreditDetailRequest;
import kd.ebg.aqap.business.credit.queryCredit.atomic.AbstractCreditQueryPretreatImpl;
import kd.ebg.aqap.business.credit.queryCredit.atomic.ICreditDetail;
import kd.ebg.aqap.business.credit.queryCredit.bank.BankQueryCreditDetailRequest;
import kd.ebg.aqap.business.credit.queryCreditReceived.atomic.AbstractCreditReceivedPretreatImpl;
import kd.ebg.aqap.business.credit.queryCreditReceived.atomic.ICreditReceived;
import kd.ebg.aqap.business.credit.queryCreditReceived.bank.BankQueryCreditReceivedDetailRequest;
import kd.ebg.aqap.business.file.atomic.IDownload;
import kd.ebg.aqap.business.file.bank.BankDownLoadFileRequest;
import kd.ebg.aqap.common.entity.biz.credit.Credit;
import kd.ebg.aqap.common.entity.biz.credit.CreditReceived;
import kd.ebg.aqap.common.entity.biz.file.DownloadFileDetail;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.atomic.ITodayDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.DetailInfo;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.aqap.common.model.OpenCreditDetail;
import kd.ebg.aqap.business.curandfixed.atomic.AbstractCurAndFixedImpl;
import kd.ebg.aqap.business.curandfixed.atomic.AbstractCurAndFixedPretreatImpl;
import kd.ebg.aqap.business.curandfixed.bank.BankCurAndFixedRequest;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.model.CurAndFixedDetail;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.atomic.AbstractPretreatmentImpl;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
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
    /**
     * The one metadata instance every lookup reads; init calls its init before any command runs.
     */
    public static final CcbMetaDataImpl META = new CcbMetaDataImpl();
    /** Where the host keeps the payments it sent, between runs: bank batch id|pay service|payment line. */
    static final Path SENT = Path.of("target/sent-payments.txt");

    /**
     * The settings file comes from the system property "settings", falling back to the path under
     * example.
     */
    public static void main(String[] args) throws Exception {
        init(Path.of(System.getProperty("settings", "example/settings.properties")));
        int i = 0;
        // Arguments are consumed while they contain '=', and each is split at its first '=' so a
        // value may itself contain '='. For example, "host.currency=USD balance 123" sets
        // host.currency to USD, makes balance the command and passes ["123"] to run.
        for (; i < args.length && args[i].contains("="); i++) {
            HostSettings.set(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
        }
        // Parameters are read again so that the overrides set just above take effect.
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
        // Settings are loaded first because setContext reads host.bankLoginID from them.
        HostSettings.load(settings);
        META.init();
        setContext();
    }

    /** Sets the context the host gives every service of this bank version (again after a credit call moved it). */
    public static void setContext() {
        // The object returned here is the context every later service call reads, so these setters
        // change it for all of them.
        EBContext context = EBContext.getContext();
        context.setBankLoginID(HostSettings.get("host.bankLoginID"));
        context.setBankVersionID(META.getBankVersionID());
        context.setCharsetName(META.getCharSet());
        // Parameters are reloaded for the login and version just set.
        EBContext.initParameter();
    }

    /** The registered service class of the given type, made anew as the host does for each call. */
    public static <T> T service(Class<T> type) throws Exception {
        // Scans the registered classes in META's order and returns a fresh no-argument instance of
        // the first concrete class assignable to type. Abstract matches are skipped, and if
        // nothing matches an IllegalStateException is thrown.
        for (Class<? extends IBankService> cls : META.getBizImplClasses()) {
            if (type.isAssignableFrom(cls) && !java.lang.reflect.Modifier.isAbstract(cls.getModifiers())) {
                return type.cast(cls.getDeclaredConstructor().newInstance());
            }
        }
        throw new IllegalStateException("no service of type " + type.getName());
    }

    /**
     * The header takes the first account, so acnts must not be empty or get(0) throws. The
     * currency goes on both the header and the request.
     */
    public static BankBalanceRequest balanceRequest(String currency, List<BankAcnt> acnts) {
        BankBalanceRequest request = new BankBalanceRequest();
        request.getHeader().setAcnt(acnts.get(0));
        request.getHeader().setBankCurrency(currency);
        request.setBankCurrency(currency);
        request.setBankAcntList(acnts);
        return request;
    }

    /**
     * start and end may be null, as todaydetail passes them; the account is built with accNo and a
     * null second argument.
     */
    public static BankDetailRequest detailRequest(String accNo, LocalDate start, LocalDate end) {
        BankDetailRequest request = new BankDetailRequest();
        request.setAcnt(new BankAcnt(accNo, null));
        request.setStartDate(start);
        request.setEndDate(end);
        return request;
    }

    static void run(String command, String[] a) throws Exception {
        // The currency is read once from the settings for every command below.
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
                // With no argument the account is the empty string, which per-account items use as
                // their object id.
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
                // Arguments are the account, then start and end dates in ISO form (yyyy-MM-dd) as
                // LocalDate.parse expects.
                BankBalanceRequest request = balanceRequest(currency, acnts(a[0]));
                request.setStartDate(LocalDate.parse(a[1]));
                request.setEndDate(LocalDate.parse(a[2]));
                print(service(IHisBalance.class).hisBalance(request));
            }
            case "batchbalance" -> {
                ITodayBatchBalance batch = service(ITodayBatchBalance.class);
                List<BankAcnt> all = acnts(a);
                // The accounts are cut into chunks of batch.limit(). For example, 5 accounts with
                // a limit of 2 give requests for [0,2), [2,4) and [4,5). Each chunk is copied into
                // a new list so the request does not hold a view of all.
                for (int from = 0; from < all.size(); from += batch.limit()) {
                    BankBalanceRequest request = balanceRequest(currency,
                            new ArrayList<>(all.subList(from, Math.min(all.size(), from + batch.limit()))));
                    // A chunk the batch service does not accept is printed and skipped rather than
                    // sent.
                    if (batch.match(request)) {
                        System.out.println("request of " + request.getBankAcntList().size() + " accounts:");
                        print(((IBankService<BankBalanceRequest, EBBankBalanceResponse>) batch).doBiz(request));
                    } else {
                        System.out.println("not for the batch service: " + request.getBankAcntList());
                    }
                }
            }
            case "credit" -> { // credit <open|modify|accept|payment|refuse> <creditNo>...
                AbstractOpenCreditPretreatImpl pretreat = service(AbstractOpenCreditPretreatImpl.class);
                Map<String, List<OpenCreditDetail>> packages = new LinkedHashMap<>();
                // a[0] is the operation and every further argument is a credit number. Each detail
                // uses its credit number as its host detail id.
                for (OpenCreditDetail detail : details(Arrays.copyOfRange(a, 1, a.length), OpenCreditDetail::new, OpenCreditDetail::setCreditNo)) {
                    detail.setOperation(a[0]);
                    detail.setBankDetailSeqId(detail.getCreditNo());
                    // The grouping key is the implementation class name, " package " and the
                    // package key. The LinkedHashMap keeps packages in the order their first
                    // detail appeared.
                    String route = pretreat.getImplClass(detail) + " package " + pretreat.getPackageKey(detail);
                    System.out.println(detail.getCreditNo() + " " + a[0] + " -> " + route);
                    packages.computeIfAbsent(route, k -> new ArrayList<>()).add(detail);
                }
                for (Map.Entry<String, List<OpenCreditDetail>> p : packages.entrySet()) {
                    // The class name is the key's text before the first space.
                    IOpenCredit impl = (IOpenCredit) Class.forName(p.getKey().split(" ")[0]).getDeclaredConstructor().newInstance();
                    BankOpenCreditDetailRequest request = new BankOpenCreditDetailRequest();
                    request.setDetails(p.getValue());
                    // The same request is sent and then passed to the class's default query class.
                    // Each printCredit call puts the context back afterwards.
                    printCredit(impl.doBiz(request).getDetails());
                    printCredit(impl.defaultQueryClass().getDeclaredConstructor().newInstance().doBiz(request).getDetails());
                }
            }
            case "creditquery" -> {
                BankQueryCreditDetailRequest request = new BankQueryCreditDetailRequest();
                request.setDetails(details(a, Credit::new, Credit::setCreditNo));
                // The query route is chosen without looking at any detail, so one class serves all
                // given credit numbers.
                String route = service(AbstractCreditQueryPretreatImpl.class).getImplClass();
                printCredit(((ICreditDetail) Class.forName(route).getDeclaredConstructor().newInstance()).doBiz(request).getDetails());
            }
            case "creditreceived" -> {
                BankQueryCreditReceivedDetailRequest request = new BankQueryCreditReceivedDetailRequest();
                request.setDetails(details(a, CreditReceived::new, CreditReceived::setCreditNo));
                String route = service(AbstractCreditReceivedPretreatImpl.class).getImplClass();
                printCredit(((ICreditReceived) Class.forName(route).getDeclaredConstructor().newInstance()).doBiz(request).getDetails());
            }
            case "creditdownload" -> {
                BankDownLoadFileRequest request = new BankDownLoadFileRequest();
                // Each argument names a file to download.
                request.setDetails(details(a, DownloadFileDetail::new, DownloadFileDetail::setFileName));
                printCredit(service(IDownload.class).doBiz(request).getDetails());
            }
            case "hisdetail" -> print(service(IHisDetail.class).hisDetail(detailRequest(a[0], LocalDate.parse(a[1]), LocalDate.parse(a[2]))));
            // Today's detail passes no dates.
            case "todaydetail" -> print(service(ITodayDetail.class).todayDetail(detailRequest(a[0], null, null)));
            case "deposit" -> {
                CurAndFixedDetail d = new CurAndFixedDetail();
                d.setAccNo(a[1]);
                d.setCurrency(currency);
                // Arguments are operation, current account, then amount and term when the
                // operation starts with "cur2", otherwise the deposit number to act on.
                if (a[0].startsWith("cur2")) {
                    d.setAmount(new BigDecimal(a[2]));
                    d.setTerm(a[3]);
                } else {
                    d.setDepositNo(a[2]);
                }
                // A new sequence is the item's host id; deposit prints it so a later querydeposit
                // can be given it.
                deposit(a[0], d, Sequence.genSequence());
            }
            // A query carries only the id given on the command line as its host detail id.
            case "querydeposit" -> deposit("query", new CurAndFixedDetail(), a[0]);
            case "pay" -> {
                AbstractPretreatmentImpl routing = service(AbstractPretreatmentImpl.class);
                Map<String, List<PaymentInfo>> packages = new LinkedHashMap<>();
                // Keyed by object identity, so two equal lines in the file stay two entries, each
                // mapped to its own trimmed text.
                Map<PaymentInfo, String> lines = new IdentityHashMap<>();
                for (String line : Files.readAllLines(Path.of(a[0]))) {
                    // Blank lines and lines starting with '#' are skipped.
                    if (!line.isBlank() && !line.startsWith("#")) {
                        PaymentInfo p = payment(line);
                        // Each payment gets a new host detail id.
                        p.setBankDetailSeqId(Sequence.genSequence());
                        lines.put(p, line.trim());
                        // Payments are grouped by implementation class and package key, joined by
                        // '|', in first-seen order.
                        packages.computeIfAbsent(routing.getPayImplClass(p) + "|" + routing.getPackageKey(p), k -> new ArrayList<>()).add(p);
                    }
                }
                for (Map.Entry<String, List<PaymentInfo>> e : packages.entrySet()) {
                    // The route is the text before the first '|'.
                    String route = e.getKey().substring(0, e.getKey().indexOf('|'));
                    AbstractPayImpl pay = (AbstractPayImpl) Class.forName(route).getDeclaredConstructor().newInstance();
                    List<PaymentInfo> all = e.getValue();
                    // Each group is sent in slices of getBatchSize(), each with its own
                    // "B"-prefixed batch id. For example, 250 payments with a batch size of 100 go
                    // as 100, 100 and 50.
                    for (int from = 0; from < all.size(); from += pay.getBatchSize()) {
                        List<PaymentInfo> batch = new ArrayList<>(all.subList(from, Math.min(all.size(), from + pay.getBatchSize())));
                        String batchId = "B" + Sequence.genSequence();
                        for (PaymentInfo p : batch) {
                            p.setBankBatchSeqId(batchId);
                            // Every payment of the slice is saved and recorded in SENT as
                            // batchId|route|line before doBiz runs, so the record exists even when
                            // the call throws.
                            PaymentInfoService.getInstance().save(p);
                            Files.writeString(SENT, batchId + "|" + route + "|" + lines.get(p) + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                        }
                        // Prints the payments the response returns.
                        print(pay, pay.doBiz(new BankPayRequest(batch)).getPaymentInfos());
                    }
                }
            }
            case "querypay" -> {
                List<PaymentInfo> infos = new ArrayList<>();
                String route = null;
                // A missing SENT file gives no lines, which ends in the "no payments" message
                // below.
                for (String line : Files.exists(SENT) ? Files.readAllLines(SENT) : List.<String>of()) {
                    // The limit of 3 keeps the payment line's own '|' separators inside the third
                    // field.
                    String[] f = line.split("\\|", 3);
                    if (f[0].equals(a[0])) {
                        // When several lines share the batch id, the route comes from the last
                        // one.
                        route = f[1];
                        PaymentInfo p = payment(f[2]);
                        p.setBankBatchSeqId(f[0]);
                        // The rebuilt payment is saved under the batch id before the query runs.
                        PaymentInfoService.getInstance().save(p);
                        infos.add(p);
                    }
                }
                if (route == null) {
                    System.out.println("no payments sent in bank batch " + a[0]);
                    return;
                }
                // The query class is the pay class's default query class.
                AbstractQueryPayImpl query = ((AbstractPayImpl) Class.forName(route).getDeclaredConstructor().newInstance())
                        .defaultQueryClass().getDeclaredConstructor().newInstance();
                query.doBiz(new BankPayRequest(infos));
                print(query, infos); // the host's own payments: a failed bank answer returns no list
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

    /** One detail a name, made by {@code create} and named by {@code name}. */
    static <T> List<T> details(String[] names, Supplier<T> create, BiConsumer<T, String> name) {
        // Keeps the order of names; no names gives an empty list.
        List<T> details = new ArrayList<>();
        for (String n : names) {
            T detail = create.get();
            name.accept(detail, n);
            details.add(detail);
        }
        return details;
    }

    /** Prints each credit detail and the context the call ran under, then sets the context back. */
    static void printCredit(List<?> details) {
        details.forEach(System.out::println);
        System.out.println("context: " + EBContext.getContext().getBankLoginID() + " " + EBContext.getContext().getBankVersionID());
        // Restores the host's login and version in the context after the credit call.
        setContext();
    }

    static void print(EBBankBalanceResponse response) {
        for (BalanceInfo b : response.getBalances()) {
            // The error text is appended only when the balance carries one.
            System.out.println(b.getBankAcnt().getAccNo() + " " + b.getBankCurrency() + " current " + b.getCurrentBalance()
                    + " available " + b.getAvailableBalance() + " last day " + b.getLastDayAvlBalance() + " frozen "
                    + b.getFreezeBalance() + " at " + b.getBalanceDateTime() + (b.getError() == null ? "" : " error " + b.getError()));
        }
    }

    static void print(EBBankDetailResponse response) {
        for (DetailInfo d : response.getDetails()) {
            System.out.println(d.getTransDate() + " " + d.getSerialNo() + " " + d.getCurrency()
                    + " debit " + d.getDebitAmount() + " credit " + d.getCreditAmount() + " balance " + d.getBalance() + " | "
                    + d.getOppAccNo() + " " + d.getOppAccName() + " | " + d.getExplanation());
        }
    }

    /** Routes a deposit item through CurAndFixedAdapter as the host does, calls the service and prints the outcome. */
    public static CurAndFixedDetail deposit(String operation, CurAndFixedDetail d, String seq) throws Exception {
        // The id is set before routing so the service can use it as the request serial.
        d.setBankDetailSeqId(seq);
        System.out.println("seq " + seq);
        // The routing class maps the operation text to a class name, and that class is loaded and
        // sent the item.
        String cls = service(AbstractCurAndFixedPretreatImpl.class).getImplClass(operation);
        // d is replaced by the detail the response returns, which the print below and the caller
        // read.
        d = ((AbstractCurAndFixedImpl) Class.forName(cls).getDeclaredConstructor().newInstance()).doBiz(new BankCurAndFixedRequest(d)).getDetail();
        System.out.println(d.getState() + " deposit " + d.getDepositNo() + " amount " + d.getAmount() + " " + d.getMessage());
        return d;
    }
    /** One line of a payment file: company|payAcc|payName|incomeAcc|incomeName|amount|summary (or individual|…). */
    static PaymentInfo payment(String line) {
        // The -1 limit keeps trailing empty fields, so "company|1|A|2|B|10|" still yields an empty
        // summary in f[6]. A line with fewer than seven fields throws
        // ArrayIndexOutOfBoundsException.
        String[] f = line.trim().split("\\|", -1);
        PaymentInfo p = new PaymentInfo();
        // Only the exact first field "individual" marks an individual payment; any other value is
        // a company payment.
        p.setIndividual("individual".equals(f[0]));
        p.setPayAccNo(f[1]);
        p.setPayAccName(f[2]);
        p.setIncomeAccNo(f[3]);
        p.setIncomeAccName(f[4]);
        // setScale(2) pads to two decimals ("10" becomes 10.00 and "10.5" becomes 10.50) and
        // throws ArithmeticException for more decimals, as with "10.555".
        p.setAmount(new BigDecimal(f[5]).setScale(2));
        p.setExplanation(f[6]);
        // The currency comes from the settings, not from the file.
        p.setCurrency(HostSettings.get("host.currency"));
        return p;
    }

    static void print(Object service, List<PaymentInfo> payments) {
        for (PaymentInfo p : payments) {
            // The service's simple class name tells pay classes from query classes in the output.
            System.out.println(service.getClass().getSimpleName() + " batch " + p.getBankBatchSeqId() + " to " + p.getIncomeAccNo() + " "
                    + p.getIncomeAccName() + " " + p.getAmount() + " " + p.getExplanation() + ": " + p.getPaymentState() + " "
                    + p.getStateMessage() + " [" + p.getBankResponseCode() + " " + p.getBankResponseMessage() + "]");
        }
    }
}
