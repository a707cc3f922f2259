package com.lanmefen.tdgarden.network.core.venue
