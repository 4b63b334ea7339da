/*
 * Serves HTTP on 127.0.0.1. The constructor registers the four desks' handlers and line readers
 * before it reads the pipe-separated data file, and each account line must come before that
 * account's hisbal and detail lines. Each body is parsed as XML and its handler is chosen by
 * SYS_TX_CODE; answer is synchronized, so handlers and their shared maps see one request at a
 * time. A BankError empties the response and sets status 01 with its code, while any other
 * exception, such as unparsable XML, gives envelope code 9001 and an empty BankMsg. BigDecimal
 * values are written with two decimals. TOTAL_PAGE is taken from a pages attribute that the
 * handler leaves on the response, or is 1 if there is none.
 */
package front;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import com.sun.net.httpserver.HttpServer;

import org.jdom2.CDATA;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * Stand-in for the bank's front machine: a small HTTP server that takes the plug-in's XML, answers
 * each transaction from a data file of accounts and from what was sent before, and wraps the
 * bank's answer in the front machine's envelope (ReturnCode, ReturnMsg, BankMsg).
 * Start: {@code FrontServer <port> <data file>}.
 */
public class FrontServer {
    public static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    /** One transaction: reads the request element, fills the response element. */
    public interface Handler {
        void handle(Element header, Element request, Element response) throws BankError;
    }

    /** A bank-side failure, answered with SYS_TX_STATUS 01 and the given code and text. */
    public static class BankError extends Exception {
        final String code;

        public BankError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static class DetailRow {
        public LocalDate date;
        public String serial;
        public BigDecimal debit;
        public BigDecimal credit;
        public String currency;
        public String oppAccNo;
        public String oppAccName;
        public String summary;
        public BigDecimal balance;
    }

    public static class Account {
        public String accNo;
        public String currency;
        public String name;
        public boolean caizi;
        public BigDecimal current;
        public BigDecimal available;
        public BigDecimal yesterday;
        public BigDecimal frozen;
        public BigDecimal infRpt;
        /** Balance and available balance at each day's end, by date. */
        public final Map<LocalDate, BigDecimal[]> history = new LinkedHashMap<>();
        public final List<DetailRow> details = new ArrayList<>();
    }

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    /** Data-file line kinds of other desks, by their first field. */
    public final Map<String, java.util.function.Consumer<String[]>> lineReaders = new HashMap<>();
    final Map<String, Handler> handlers = new HashMap<>();
    private final AtomicLong serials = new AtomicLong(1000);
    private HttpServer server;

    public FrontServer(Path dataFile) throws IOException {
        handlers.put("P1OPME001", (header, request, response) -> {
            if (header.getChildTextTrim("EBNK_CUST_ID") == null || header.getChildTextTrim("EBNK_CUST_ID").isEmpty()) {
                throw new BankError("E1006", "电子银行合约号为空");
            }
        });
        BalanceDesk.register(this);
        DetailDesk.register(this);
        DepositDesk.register(this);
        PaymentDesk.register(this);
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.trim().split("\\|", -1);
            if ("account".equals(f[0])) {
                Account a = new Account();
                a.accNo = f[1];
                a.currency = f[2];
                a.name = f[3];
                a.caizi = "caizi".equals(f[4]);
                a.current = new BigDecimal(f[5]);
                a.available = new BigDecimal(f[6]);
                a.yesterday = new BigDecimal(f[7]);
                a.frozen = new BigDecimal(f[8]);
                a.infRpt = new BigDecimal(f[9]);
                accounts.put(a.accNo, a);
            } else if ("hisbal".equals(f[0])) {
                accounts.get(f[1]).history.put(LocalDate.parse(f[2], DAY), new BigDecimal[] {new BigDecimal(f[3]), new BigDecimal(f[4])});
            } else if (lineReaders.containsKey(f[0])) {
                lineReaders.get(f[0]).accept(f);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        FrontServer front = new FrontServer(Path.of(args[1]));
        front.start(Integer.parseInt(args[0]));
        System.out.println("front machine stand-in on port " + front.port());
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            byte[] reply = answer(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(reply);
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void register(String txCode, Handler handler) {
        handlers.put(txCode, handler);
    }

    /** The account, or the bank's error for an unknown one (or a normal one where caizi is asked). */
    public Account account(String accNo, boolean caiziOnly) throws BankError {
        Account a = accounts.get(accNo);
        if (a == null) {
            throw new BankError("E1001", "账户不存在：" + accNo);
        }
        if (caiziOnly && !a.caizi) {
            throw new BankError("E1005", "非财资类账户：" + accNo);
        }
        return a;
    }

    /**
     * Books an amount on an account, positive in and negative out, with a detail row of today;
     * out fails with the bank's error where the available balance is too little.
     */
    public synchronized DetailRow post(Account a, BigDecimal amount, String oppAccNo, String oppAccName, String summary)
            throws BankError {
        if (a.available.add(amount).signum() < 0) {
            throw new BankError("E1002", "余额不足：" + a.accNo);
        }
        a.current = a.current.add(amount);
        a.available = a.available.add(amount);
        a.infRpt = a.infRpt.add(amount);
        DetailRow row = new DetailRow();
        row.date = LocalDate.now();
        row.serial = "S" + serials.incrementAndGet();
        row.debit = amount.signum() < 0 ? amount.negate() : BigDecimal.ZERO;
        row.credit = amount.signum() < 0 ? BigDecimal.ZERO : amount;
        row.currency = a.currency;
        row.oppAccNo = oppAccNo;
        row.oppAccName = oppAccName;
        row.summary = summary;
        row.balance = a.current;
        a.details.add(row);
        return row;
    }

    public String nextId(String prefix) {
        return prefix + serials.incrementAndGet();
    }

    public static Element add(Element parent, String name, Object value) {
        Element child = new Element(name);
        if (value != null) {
            child.addContent(new CDATA(value instanceof BigDecimal ? ((BigDecimal) value).setScale(2).toPlainString() : value.toString()));
        }
        parent.addContent(child);
        return child;
    }

    synchronized String answer(String body) {
        Element bank = new Element("Transaction");
        Element header = new Element("Transaction_Header");
        Element response = new Element("response");
        bank.addContent(header);
        bank.addContent(new Element("Transaction_Body").addContent(response));
        try {
            Element root = new SAXBuilder().build(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8))).getRootElement();
            Element reqHeader = root.getChild("Transaction_Header");
            Element request = root.getChild("Transaction_Body").getChild("request");
            Handler handler = handlers.get(reqHeader.getChildTextTrim("SYS_TX_CODE"));
            try {
                if (handler == null) {
                    throw new BankError("E1003", "不支持的交易：" + reqHeader.getChildTextTrim("SYS_TX_CODE"));
                }
                handler.handle(reqHeader, request, response);
                add(header, "SYS_TX_STATUS", "00");
                add(header, "SYS_RESP_CODE", "000000000000");
                add(header, "SYS_RESP_DESC", "成功");
            } catch (BankError e) {
                response.removeContent();
                add(header, "SYS_TX_STATUS", "01");
                add(header, "SYS_RESP_CODE", e.code);
                add(header, "SYS_RESP_DESC", e.getMessage());
            }
            // A paged answer's handler leaves its page count in the attribute "pages".
            Object pages = response.getAttributeValue("pages");
            response.removeAttribute("pages");
            add(header, "TOTAL_PAGE", pages == null ? "1" : pages);
            return envelope("0000", "成功", new XMLOutputter(Format.getCompactFormat()).outputString(new org.jdom2.Document(bank)));
        } catch (Exception e) {
            return envelope("9001", "前置机无法处理请求：" + e, "");
        }
    }

    private static String envelope(String code, String message, String bankMsg) {
        Element root = new Element("Response");
        root.addContent(new Element("ReturnCode").setText(code));
        root.addContent(new Element("ReturnMsg").setText(message));
        root.addContent(new Element("BankMsg").setText(bankMsg));
        return new XMLOutputter(Format.getCompactFormat()).outputString(new org.jdom2.Document(root));
    }
}
