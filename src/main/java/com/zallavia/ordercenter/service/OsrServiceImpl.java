/*
 * Checks operator logins, passes customer and plan lookups straight to the repositories, and
 * builds an .xls report of recent activity logs. createExcelForActivityLogs lists the days with
 * getDays. It pages each day's logs from the DAO between getStartOfDay and getEndOfDay.
 * addToAuditHistoryList filters the logs and fills in missing values. updateValuesToExcel turns
 * them into string rows, and createExcel and createExcelFile append those rows to one sheet per
 * day, moving to extra sheets near the row cap. The next free row and current sheet name travel
 * between these calls in a string map. writeExcel then saves the workbook, and a 200 or 507 status
 * is returned.
 */
package com.zallavia.ordercenter.service;

import com.zallavia.ordercenter.element.ActivityLogElement;
import com.zallavia.ordercenter.model.ActivityLog;
import com.zallavia.ordercenter.model.AddonPlan;
import com.zallavia.ordercenter.model.BasePlan;
import com.zallavia.ordercenter.model.Customer;
import com.zallavia.ordercenter.model.OsrUser;
import com.zallavia.ordercenter.repository.ActivityLogDao;
import com.zallavia.ordercenter.repository.AddonPlanDao;
import com.zallavia.ordercenter.repository.BasePlanDao;
import com.zallavia.ordercenter.repository.CustomerDao;
import com.zallavia.ordercenter.repository.OsrUserDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.CellUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OsrServiceImpl implements OsrService {
	
	private static final Logger logger = LoggerFactory.getLogger(OsrServiceImpl.class);
	
	/**
	 * Injected repositories; the lookup methods at the end of the class return their results
	 * unchanged.
	 */
	@Autowired
	private OsrUserDao osrUserDao;
	
	@Autowired
	private ActivityLogDao activityLogDao;
	
	@Autowired
	private CustomerDao customerDao;
	
	@Autowired
	private BasePlanDao basePlanDao;
	
	@Autowired
	private AddonPlanDao addonPlanDao;

	/**
	 * Returns true only when the user exists and a non-blank password's UTF-8 bytes equal the
	 * stored password's, using MessageDigest.isEqual on the two byte arrays. A null stored
	 * password is read as empty, which a non-blank input cannot match, so an unknown user, a blank
	 * input and a mismatch all give false.
	 */
	@Override
	public boolean validateOsrUser(String userName, String password) {
		OsrUser osrUser = osrUserDao.getUserInfoByName(userName);
		
		if (null != osrUser) {
			logger.info("action=validateOsrUser, osr User={}, is present in db",userName);
			if (StringUtils.isNotBlank(password) && MessageDigest.isEqual(password.getBytes(StandardCharsets.UTF_8),
					StringUtils.defaultString(osrUser.getPassword()).getBytes(StandardCharsets.UTF_8))) {
				return true;
			} else {
				logger.info("action=validateOsrUser, invalid password for osr User={}",userName);
			}
		} else {
			logger.info("action=validateOsrUser, osr User={}, is not present in db",userName);
		}
		return false;
	}

	@Override
	public List<ActivityLog> getAllActivityLogs() {
		return activityLogDao.getAllActivityLogs();
	}

	/**
	 * Builds and saves the report for the last days days, or 7 when the argument is null or empty.
	 * It returns 200 once the file is written and 507 otherwise: for a non-numeric days, when no
	 * day has reportable logs, or on any exception.
	 */
	@Override
	public int createExcelForActivityLogs(String days) {
		try {
			int noOfDays = 7;
			if(StringUtils.isNotEmpty(days)) {
				noOfDays=Integer.parseInt(days);
			}
			List<ActivityLog> auditList = null;
			List<ActivityLogElement> auditHistoryElementsList = null;
			HSSFSheet firstSheet = null;
			HSSFWorkbook workbook = new HSSFWorkbook();
			int skipValue = 0;
			int rowNum = 0;
			boolean auditListEmpty = false;
			boolean isSheetCreated = false;
			List<String> reportDays = new ArrayList<>();
			Map<String, String> map = new HashMap<String, String>();
			// Dates come newest first, so sheets are added from today backwards.
			reportDays = getDays(noOfDays);
			for (String date : reportDays) {
				logger.info("create sheet Name........" + date);
				rowNum = 0;
				skipValue = 0;
				auditListEmpty = false;
				firstSheet = null;
				// Pages through one day's logs. skipValue restarts at 0 for each day and rises by
				// one per fetched page, and the loop stops at the first empty page.
				while (!auditListEmpty) {
					auditList = activityLogDao.getAllAuditsForUsersAndDuration(getStartOfDay(date),
							getEndOfDay(date),skipValue);
					logger.info("after calling query ...."+auditList.size());
					// Filtering happens per page, so a full page from the DAO can yield no rows.
					auditHistoryElementsList = addToAuditHistoryList(auditList);
					if (auditList.isEmpty()) {
						auditListEmpty = true;
						break;
					}
					skipValue++;
					// A page whose logs are all left out of the report still has pages after it
					if (auditHistoryElementsList.isEmpty()) {
						continue;
					}

					// The day's sheet is created only when a page has something to show, so a day
					// whose logs are all filtered out adds no sheet. Its name is the date
					// rewritten as day, full month name and year joined by dashes.
					if (firstSheet == null) {
						String sheetName = date.replace("/", "-");
						String outputDate = convertDate(sheetName);
						firstSheet = workbook.createSheet(outputDate);
						isSheetCreated = true;
					}
					logger.info("Before calling create excel ...."+date+"startDate..."+date+"endDate.........");
					// rowNum is 0 on the day's first page, so createExcel keeps the title and
					// header rows only there; later pages continue from the returned next free
					// row.
					map = createExcel(auditHistoryElementsList,rowNum,workbook,firstSheet,date,date);
					if (StringUtils.isNotEmpty(map.get("rowNum"))) {
						rowNum = Integer.parseInt(map.get("rowNum"));
					}
					// createExcelFile may have moved to a new Page-n sheet partway through, so the
					// current sheet is looked up again by the name it returned, and the next page
					// continues on that sheet.
					String sheetName = map.get("workSheet");
					int sheetIndex = workbook.getSheetIndex(sheetName);
					firstSheet = workbook.getSheetAt(sheetIndex);
					logger.info("sheet index>>>>>" + sheetIndex + "sheetName>>>>>" + sheetName);
					if (firstSheet == null) {
						logger.info("sheet is NULLLL>>>>>>>>>");
						continue;
					}
					logger.info("After calling create excel ....row number>>" + rowNum + "fiest sheet>>>>>"
							+ firstSheet.getSheetName());
				}
			}
			// A workbook with no sheets means no day had reportable logs, so no file is written.
			int numberOfSheets = workbook.getNumberOfSheets();
			logger.info("numberOfSheets in book ..." + numberOfSheets);
			if (numberOfSheets == 0) {
				closeWorkBook(workbook);
				return 507;
			}
			// The file name is fixed, so each run replaces the previous report.
			writeExcel(workbook, "Audit_Overview");
			closeWorkBook(workbook);
		} catch (NumberFormatException e) {
			logger.error("error to create audit history excel..", e);
			return 507;
		} catch (Exception e) {
			logger.error("error to create audit history excel..", e);
			return 507;
		}

		return 200;
	}
	/**
	 * Returns numberOfDays dates as MM/dd/yyyy strings, counting back from today in the system
	 * default zone. For 3 it gives today, yesterday and the day before. For 0 or less it gives an
	 * empty list, which ends in 507 upstream.
	 */
	public static List<String> getDays(int numberOfDays) {
        List<String> days = new ArrayList<>();

        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("MM/dd/yyyy");
        LocalDate today = LocalDate.now();

        for (int i = 0; i < numberOfDays; i++) {
        	 LocalDate date = today.minusDays(i);
             days.add(date.format(formatter));
        }
        return days;
    }
	
	/**
	 * Takes the dash form of an MM/dd/yyyy date and reformats it with the full month name in the
	 * default locale. Any other shape throws DateTimeParseException, which the caller turns into
	 * 507.
	 */
	public static String convertDate(String dateStr) {
        // Define input and output format
		DateTimeFormatter inputFormatter = DateTimeFormatter.ofPattern("MM-dd-yyyy");
        DateTimeFormatter outputFormatter = DateTimeFormatter.ofPattern("dd-MMMM-yyyy");

        // Parse the input date string
        LocalDate date = LocalDate.parse(dateStr, inputFormatter);

        // Convert the date to the desired output format
        return date.format(outputFormatter);
    }
	
	/**
	 * A close failure is only logged, so it does not change the status returned to the caller.
	 */
	private void closeWorkBook(HSSFWorkbook workbook) {
		try {
			workbook.close();
		} catch (IOException e) {
			logger.trace("IOException  " + e);
			logger.error("IOException  " + e.getMessage());
		}
	}
	
	/**
	 * Writes the whole workbook to the fixed reports directory as fileName plus .xls, replacing
	 * any existing file. Any failure is logged and rethrown, so the caller returns 507.
	 */
	void writeExcel(HSSFWorkbook workbook, String fileName) throws IOException {

		try (FileOutputStream fos = new FileOutputStream(new File("/zallavia/reports/" + fileName + ".xls"))) {
			HSSFCellStyle hsfstyle = workbook.createCellStyle();
			hsfstyle.setBorderBottom(BorderStyle.MEDIUM);
			hsfstyle.setFillBackgroundColor((short) 245);

			workbook.write(fos);

		} catch (Exception e) {
			e.printStackTrace();
			logger.trace("EXCEPTION" + e);
			logger.error("EXCEPTION" + e.getMessage());
			throw e;
		}
	}
	
	/**
	 * Produces the sheet rows as string lists: a title row with the generation time, a 12-column
	 * header row, and then one row per element. Each element row follows the header order, so a
	 * new column must be added to both lists in the same position.
	 */
	private static List<List> updateValuesToExcel(List<ActivityLogElement> auditHistoryElementList, long reportDate,
			String startDate, String endDate) {

		List<List> recordToAdd = new ArrayList<List>();

		List<String> headerRow = new ArrayList<String>();
		headerRow.add("Order Fulfillment Time");
		headerRow.add("Customer Party name");
		headerRow.add("Customer SPOC First name");
		headerRow.add("Customer SPOC Last name");
		headerRow.add("Customer SPOC email");
		headerRow.add("Customer Phone Number");
		headerRow.add("Action Type");
		headerRow.add("Package Ordered");
		headerRow.add("Sub Id");
		headerRow.add("Sub Type");
		headerRow.add("Status");
		headerRow.add("Status Message");
		
		List<String> headerRow1 = new ArrayList<String>();
		headerRow1.add("Report generated on " + getTimeZoneShortFormat(reportDate));
		
		recordToAdd.add(headerRow1);
		recordToAdd.add(headerRow);

		for (ActivityLogElement auditHistoryElement : auditHistoryElementList) {

			List<String> firstRow = new ArrayList<String>();
			// Epoch milliseconds become readable local time here; the other cells are the
			// element's strings as they are.
			firstRow.add(getDate(auditHistoryElement.getTimeStamp()));
			firstRow.add(auditHistoryElement.getTargetCustomerName());
			firstRow.add(auditHistoryElement.getTargetCustomerUserFirstName());
			firstRow.add(auditHistoryElement.getTargetCustomerUserLastName());
			firstRow.add(auditHistoryElement.getTargetCustomerEmail());
			firstRow.add(auditHistoryElement.getPhoneNumber());
			firstRow.add(auditHistoryElement.getActionType());
			firstRow.add(auditHistoryElement.getSkuName());
			firstRow.add(auditHistoryElement.getTargetSubscriptionId());
			firstRow.add(auditHistoryElement.getTargetSubscriptionType());
			firstRow.add(auditHistoryElement.getStatus());
			firstRow.add(auditHistoryElement.getStatusMessage());
			
			recordToAdd.add(firstRow);
			
		}

		return recordToAdd;
	}
	
	/**
	 * Formats epoch milliseconds as day, short month, year and 24-hour time in the JVM default
	 * zone.
	 */
	private static String getDate(long dateVal) {
		String date = "";
		try {
			SimpleDateFormat df2 = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
			Date dateD = new Date(dateVal);
			date = df2.format(dateD);

		} catch (NumberFormatException e) {
			logger.trace("NumberFormatException  " + e.getMessage());
			logger.error("NumberFormatException  " + e);
		}
		return date;
	}
	
	/**
	 * Uses the same format as getDate and appends the default zone's short standard-time name (the
	 * false argument). The label therefore stays the same during daylight time, even though the
	 * formatted time follows it.
	 */
	private static String getTimeZoneShortFormat(long milliSeconds) {
		TimeZone toTimeZone = TimeZone.getDefault();
		DateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
		Date resultdate = new Date(milliSeconds);
		String displayName = toTimeZone.getDisplayName(false, TimeZone.SHORT);
		return sdf.format(resultdate) + " " + displayName;

	}
	
	/**
	 * Converts logs to report elements, putting "-" for each missing value. It leaves out logs
	 * whose action is VALIDATE or whose action type is GENERATE_TOKEN or IS_EMAIL_REGISTERED,
	 * compared ignoring case, so a non-empty input can give an empty result.
	 */
	private List<ActivityLogElement> addToAuditHistoryList(List<ActivityLog> auditList) {
		List<ActivityLogElement> auditElementList = new ArrayList<ActivityLogElement>();
		for (ActivityLog audit : auditList) {
			ActivityLogElement auditElement = new ActivityLogElement();
			String action = null;
			// A null action or action type becomes "-", which matches none of the excluded names,
			// so such logs are kept.
			if (audit.getAction() != null) {
				action = audit.getAction().toString();
				auditElement.setAction(audit.getAction().toString());
			} else {
				action = "-";
				auditElement.setAction("-");
			}

			String actionType = null;
			if (audit.getActionType() != null) {
				actionType = audit.getActionType();
				auditElement.setActionType(audit.getActionType());
			} else {
				actionType = "-";
				auditElement.setActionType("-");
			}
			if (!action.equalsIgnoreCase("VALIDATE") && !actionType.equalsIgnoreCase("GENERATE_TOKEN")
					&& !actionType.equalsIgnoreCase("IS_EMAIL_REGISTERED")) {
				if (audit.getTargetSubscriptionType() != null) {
					auditElement.setTargetSubscriptionType(audit.getTargetSubscriptionType().toString());
				} else {
					auditElement.setTargetSubscriptionType("-");
				}
				if (audit.getMspId() != null) {
					auditElement.setMspId(audit.getMspId().toString());
				} else {
					auditElement.setMspId("-");
				}
				if (audit.getReferenceNumber() != null) {
					auditElement.setReferenceNumber(audit.getReferenceNumber());
				} else {
					auditElement.setReferenceNumber("-");
				}

				if (audit.getStatus() != null) {
					auditElement.setStatus(audit.getStatus().toString());
				} else {
					auditElement.setStatus("-");
				}
				if (audit.getStatusMessage() != null) {
					auditElement.setStatusMessage(audit.getStatusMessage());
				} else {
					auditElement.setStatusMessage("-");
				}

				if (audit.getTargetCustomerId() != null) {
					auditElement.setTargetCustomerId(audit.getTargetCustomerId());
				} else {
					auditElement.setTargetCustomerId("-");
				}
				if (audit.getTargetCustomerName() != null) {
					auditElement.setTargetCustomerName(audit.getTargetCustomerName());
				} else {
					auditElement.setTargetCustomerName("-");
				}
				if (audit.getTargetSubscriptionId() != null) {
					auditElement.setTargetSubscriptionId(audit.getTargetSubscriptionId().toString());
				} else {
					auditElement.setTargetSubscriptionId("-");
				}
				if (audit.getUser() != null) {
					auditElement.setUser(audit.getUser().toString());
				} else {
					auditElement.setUser("-");
				}
				// The report's time column comes from this completed-request time stamp and is
				// formatted later by getDate.
				auditElement.setTimeStamp(audit.getRequestCompletedTimeStamp());
				if (audit.getTargetCustomerEmail() != null) {
					auditElement.setTargetCustomerEmail(audit.getTargetCustomerEmail());
				} else {
					auditElement.setTargetCustomerEmail("-");
				}
				if (audit.getTargetCustomerUserFirstName() != null) {
					auditElement.setTargetCustomerUserFirstName(audit.getTargetCustomerUserFirstName());
				} else {
					auditElement.setTargetCustomerUserFirstName("-");
				}
				if (audit.getTargetCustomerUserLastName() != null) {
					auditElement.setTargetCustomerUserLastName(audit.getTargetCustomerUserLastName());
				} else {
					auditElement.setTargetCustomerUserLastName("-");
				}
				if (audit.getSkuName() != null) {
					auditElement.setSkuName(audit.getSkuName());
				} else {
					auditElement.setSkuName("-");
				}
				// isNotEmpty makes an empty phone number show as "-" too, whereas the other fields
				// get "-" only for null.
				if (StringUtils.isNotEmpty(audit.getPhoneNumber())) {
					auditElement.setPhoneNumber(audit.getPhoneNumber());
				} else {
					auditElement.setPhoneNumber("-");
				}

				auditElementList.add(auditElement);

			}
		}
		return auditElementList;
	}
	
	/**
	 * Turns one page of elements into rows and appends them to the sheet from rowNum on. It
	 * returns the map from createExcelFile, or an empty map when the list is empty or building the
	 * rows throws. The list it was given is emptied.
	 */
	private Map<String, String> createExcel(List<ActivityLogElement> auditHistoryElementsList,int rowNum,
			HSSFWorkbook workbook, HSSFSheet firstSheet, String startDate, String endDate) {
		Map<String, String> map = new HashMap<String, String>();
		if (!auditHistoryElementsList.isEmpty()) {
			try {
				logger.debug("before updating the workbook>>>>>>>>>>>>>>>>");
				List<List> recordToAdd = updateValuesToExcel(auditHistoryElementsList, System.currentTimeMillis(),
						startDate, endDate);
				// The title and header rows head the sheet once, above its first page of logs
				if (rowNum > 0) {
					// Removing the first two entries drops the title and header rows, leaving only
					// log rows for pages after the first.
					recordToAdd.subList(0, 2).clear();
				}
				logger.debug("After updating the workbook>>>>>>>>>>>>>>>>");
				logger.debug(" before clearing the audithstory list ...");
				auditHistoryElementsList.clear();
				logger.debug(" after  clearing the audithstory list ...");
				map = createExcelFile(recordToAdd, workbook, rowNum, firstSheet);
				logger.debug(" After creating excel for overview first sheet>>> ..." + firstSheet.getSheetName());
			} catch (Exception e) {
				logger.trace("exception" + e);
				logger.error("exception" + e.getMessage());
			}
		}
		return map;
	}
	
	/**
	 * Writes each row from startRowNum on and returns "rowNum" as the next free row and
	 * "workSheet" as the name of the sheet written last; both keys are missing when rows is empty.
	 * Row 0 gets the bold, grey, centred title merged over A1:C1, and row 1 gets the gold header
	 * style.
	 */
	Map<String, String> createExcelFile(List<List> rows, HSSFWorkbook workbook, int startRowNum, HSSFSheet sheet)
			throws Exception {
		HSSFSheet firstSheet = sheet;
		int rownum = startRowNum;
		Map<String, String> map = new HashMap<String, String>();
		try {
			int rowLimit = 0;
			int additionalPage = 1;
			logger.debug("Row Number>>>>>>" + rownum);
			for (int j = 0; j < rows.size(); j++) {

				// Start a new sheet once the current one nears the .xls row limit
				if (rownum >= 65000) {
					firstSheet = workbook.createSheet("Page-" + additionalPage);
					additionalPage++;
					rowLimit = 0;
					rownum = 3;
				}
				HSSFRow row = firstSheet.createRow(rownum);
				List<String> values = rows.get(j);
				for (int k1 = 0; k1 < values.size(); k1++) {
					Cell cell = row.createCell(k1);
					cell.setCellValue(values.get(k1));
					// The title row has a single cell, so the A1:C1 merge is added once for it.
					if (rownum == 0) {
						HSSFCellStyle cellStyle = workbook.createCellStyle();
						cellStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
						cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
						HSSFFont font = workbook.createFont();
						font.setFontName("Arial");
						font.setFontHeightInPoints((short) 12);
						font.setBold(true);
						cellStyle.setFont(font);
						cell.setCellStyle(cellStyle);
						firstSheet.addMergedRegion(CellRangeAddress.valueOf("A1:C1"));
						CellUtil.setAlignment(cell, HorizontalAlignment.CENTER);

					}
					if (rownum == 1) {
						HSSFCellStyle cellStyle = workbook.createCellStyle();
						cellStyle.setFillForegroundColor(IndexedColors.GOLD.getIndex());
						cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
						HSSFFont font = workbook.createFont();
						font.setFontName("Arial");
						font.setFontHeightInPoints((short) 10);
						font.setBold(false);
						cellStyle.setFont(font);
						cell.setCellStyle(cellStyle);

					}

				}
				// The map is updated after every row, so it stays accurate even when a later row
				// throws and the loop is cut short.
				rownum++;
				map.put("rowNum", Integer.toString(rownum));
				map.put("workSheet", firstSheet.getSheetName());
				rowLimit++;
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.trace("exception" + e);
			logger.error("exception" + e.getMessage());
		}
		return map;
	}
	
	/**
	 * Parses MM/dd/yyyy in the default zone and returns the epoch millisecond of local midnight.
	 * Together with getEndOfDay it bounds one whole day, with both ends included.
	 */
	public long getStartOfDay(String startDate) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

		Date date = null;
		try {
			date = sdf.parse(startDate);
		} catch (ParseException e) {
			logger.trace("PARSE_EXCEPTION " + e);
			logger.error("PARSE_EXCEPTION " + e.getMessage());
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		return calendar.getTime().getTime();
	}

	/**
	 * Returns 23:59:59.999 of the given day, so a log at any millisecond of that day falls inside
	 * the range.
	 */
	public long getEndOfDay(String endDate) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

		Date date = null;
		try {
			date = sdf.parse(endDate);
		} catch (ParseException e) {
			logger.trace("PARSE_EXCEPTION" + e);
			logger.error("PARSE_EXCEPTION" + e.getMessage());
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		calendar.set(Calendar.MILLISECOND, 999);

		return calendar.getTime().getTime();
	}

	/**
	 * These lookups return the repository results unchanged.
	 */
	@Override
	public List<Customer> getAllCustomers() {
		return customerDao.getAllCustomers();
	}
	
	@Override
	public BasePlan getActiveBasePlanForSubscriptionId(String subscriptionId) {
		return basePlanDao.getActiveBasePlanForSubscriptionId(subscriptionId);
	}
	
	@Override
	public AddonPlan getActiveAddonPlanForSubscriptionId(String subscriptionId) {
		return addonPlanDao.getActiveAddonPlanForSubscriptionId(subscriptionId);
	}	
	
	@Override
	public List<BasePlan> getActiveBasePlanForCustomerId(String customerId) {
		return basePlanDao.getActiveBasePlanForCustomerId(customerId);
	}
	
	@Override
	public Customer getCustomerFromCustomerId(String customerId) {
		return customerDao.getCustomerFromCustomerId(customerId);
	}

	@Override
	public List<AddonPlan> getActiveAddonPlanForBaseSubscriptionId(String baseSubscriptionId) {
		return addonPlanDao.getActiveAddonPlanForBaseSubscriptionId(baseSubscriptionId);
	}
}
